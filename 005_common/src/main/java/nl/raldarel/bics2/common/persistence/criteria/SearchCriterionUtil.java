/*
 * Turns one search string into a JPA predicate over several string columns, with one branch per
 * column joined by OR. A criterion wrapped in parentheses, such as "(a|b)" or "!(a|b)", becomes an
 * IN list. Anything else becomes a case-insensitive LIKE, where * and ? map to % and _, a leading
 * ^ or trailing $ anchors the match, and a leading ! (also after ^) negates it.
 */
package nl.raldarel.bics2.common.persistence.criteria;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.Expression;
import jakarta.persistence.criteria.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for translating the search criterion syntax into JPA criteria.
 */
public final class SearchCriterionUtil {

	/**
	 * Describes how the searchExpression must match the database field
	 */
	public enum MatchMode {
		EXACT,
		START,
		END,
		ANYWHERE
	}

	private SearchCriterionUtil() {
		// no instances
	}

	public static Predicate createSearchPredicate(CriteriaBuilder cb, List<Expression<String>> paths, String criterion) {
		List<Predicate> branches = new ArrayList<>(paths.size());

		// IN values are compared as given, without lowering; "!(a|b)" yields the values a and b
		// and a NOT IN branch.
		if (isInRestriction(criterion)) {
			String[] inStrings = determineInStrings(criterion);
			for (Expression<String> path : paths) {
				Predicate inRestriction = path.in((Object[]) inStrings);
				branches.add(isNot(criterion) ? cb.not(inRestriction) : inRestriction);
			}
		} else {
			String wildcardedCriterion = determineWildcardedCriterion(criterion);
			MatchMode matchMode = determineMatchMode(criterion);
			// Example: "^ab*c?" becomes "ab%c_" with mode START, giving the pattern "ab%c_%"; an
			// empty criterion becomes "%" and then "%%%".
			String pattern = applyMatchMode(wildcardedCriterion, matchMode);
			for (Expression<String> path : paths) {
				Predicate likeRestriction = cb.like(cb.lower(path), pattern.toLowerCase());
				branches.add(isNot(criterion) ? cb.not(likeRestriction) : likeRestriction);
			}
		}

		// A disjunction of zero predicates is false, so an empty path list matches nothing.
		return cb.or(branches.toArray(new Predicate[0]));
	}

	private static String applyMatchMode(String value, MatchMode mode) {

		return switch (mode) {
			case EXACT -> value;
			case START -> value + "%";
			case END -> "%" + value;
			case ANYWHERE -> "%" + value + "%";
		};
	}

	static String[] determineInStrings(String criterion) {
		return criterion.replaceAll("^\\(", "").replaceAll("^!\\(", "").replaceAll("\\)$", "").split("\\|");
	}

	/**
	 * Return the value which will be used in an SQL LIKE clause. Implements the ^, $, *, ?, ! details.
	 */
	static String determineWildcardedCriterion(String criterion) {
		if (criterion.isEmpty()) {
			return "%";
		}

		return criterion.replaceAll("\\*", "%")
				.replaceAll("\\?", "_")
				.replaceAll("^\\^", "")
				.replaceAll("\\$$", "")
				.replaceAll("^!", "");
	}

	static MatchMode determineMatchMode(String criterion) {
		if (criterion.startsWith("^") && criterion.endsWith("$")) {
			return MatchMode.EXACT;
		} else if (criterion.startsWith("^")) {
			return MatchMode.START;
		} else if (criterion.endsWith("$")) {
			return MatchMode.END;
		} else {
			return MatchMode.ANYWHERE;
		}
	}

	static boolean isNot(String criterion) {
		return criterion.startsWith("!") || criterion.startsWith("^!");
	}

	static boolean isInRestriction(String criterion) {
		return (criterion.startsWith("(") || criterion.startsWith("!(")) && criterion.endsWith(")");
	}

}

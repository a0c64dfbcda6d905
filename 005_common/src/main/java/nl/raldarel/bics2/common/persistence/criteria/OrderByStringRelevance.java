package nl.raldarel.bics2.common.persistence.criteria;

import com.google.common.base.Strings;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.Expression;
import jakarta.persistence.criteria.Order;
import jakarta.persistence.criteria.Path;

import java.util.List;

/**
 * Helper for ordering by search relevance.
 */
public final class OrderByStringRelevance {

	private OrderByStringRelevance() {
		// no instances
	}

	/**
	 * Builds a case-insensitive ordering that puts exact matches first, then prefix matches, then matches
	 * containing the value, then all others. Rows of equal relevance are ordered by the column itself.
	 */
	public static List<Order> byRelevance(CriteriaBuilder cb, Path<String> path, String value, boolean ascending) {
		// Both sides are lowercased, so ranking ignores case; a null column stays null, fails
		// every test and ranks 4.
		Expression<String> col = cb.lower(path);
		// With a null or empty value every non-null column matches the "%" prefix pattern, so all
		// such rows rank 1 and the column order decides.
		String paramValue = Strings.isNullOrEmpty(value) ? "" : value.toLowerCase();

		Expression<Integer> caseExpr = cb.selectCase()
				.when(cb.equal(col, paramValue), cb.literal(0))
				.when(cb.like(col, paramValue + "%"), cb.literal(1))
				.when(cb.like(col, "%" + paramValue + "%"), cb.literal(2))
				.when(cb.like(col, "%" + paramValue), cb.literal(3))
				.otherwise(cb.literal(4))
				.as(Integer.class);

		// Relevance always sorts ascending; the flag only flips the tie-break.
		return List.of(cb.asc(caseExpr), ascending ? cb.asc(col) : cb.desc(col));
	}

}

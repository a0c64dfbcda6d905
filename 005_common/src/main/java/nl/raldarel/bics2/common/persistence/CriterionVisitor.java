package nl.raldarel.bics2.common.persistence;

import com.google.common.base.Splitter;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.Expression;
import jakarta.persistence.criteria.Join;
import jakarta.persistence.criteria.JoinType;
import jakarta.persistence.criteria.Order;
import jakarta.persistence.criteria.Path;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.raldarel.bics2.common.model.criteria.ICriterionVisitor;
import nl.raldarel.bics2.common.persistence.criteria.OrderByStringRelevance;
import nl.raldarel.bics2.common.persistence.criteria.SearchCriterionUtil;

/**
 * Used to visit {@link ICriterion entities} to translate them to the JPA {@link Criteria} that can be applied to and used for queries.
 */
public final class CriterionVisitor implements ICriterionVisitor {
	
	/** The field name for vessel type. */
	private static final String VESSEL_TYPE_FIELD = "rpssId";
	
	/** The criteria builder. */
	private final CriteriaBuilder cb;

	/** The root of the {@link Criteria}. */
	private final Root<?> root;

	/** Indicate that the paging should be included. */
	private final boolean includePaging;

	/**
	 * The list of predicates (restrictions) to apply to the {@link Criteria}. Populated by {@link #visitStringCriterion(List, String, boolean)}.
	 * {@link #visitBooleanCriterion(List, boolean)}, {@link #visitDateCriterion(List, OffsetDateTime, OffsetDateTime)},
	 * {@link #visitDecimalCriterion(List, BigDecimal, BigDecimal)}, {@link #visitIntCriterion(List, Integer, Integer)} and
	 * {@link #visitLongCriterion(List, Long, Long)}.
	 */
	private final List<Predicate> predicates = new ArrayList<>();

	/**
	 * The list of sorting directives to apply to the {@link Criteria}. Populated by {@link #visitOrderCriterion(List, boolean)}.
	 */
	private final List<Order> orders = new ArrayList<>();

	/**
	 * The map of paths (entities) to join to this the {@link Criteria}. Populated by {@link #ensureJoin(String)}.
	 */
	private final Map<String, Join<?, ?>> joins = new HashMap<>();

	/**
	 * Range of the result set. Set by {@link #visitPagingCriterion(int, int)}.
	 */
	private int firstResult = -1;

	/**
	 * Range of the result set. Set by {@link #visitPagingCriterion(int, int)}.
	 */
	private int maxResults = -1;

	/**
	 * Create a new visitor capable of visiting {@link ICriterion} objects and populating JPA {@link Criteria}.
	 * 
	 * @param cb           Used to construct queries.
	 * @param root         The root of the {@link Criteria} to start joins.
	 * @param includePaging {@code true} if paging should be included. This is generally enabled for querying data, but not for querying counts (total number).
	 */
	public CriterionVisitor(CriteriaBuilder cb, Root<?> root, boolean includePaging) {
		this.cb = cb;
		this.root = root;
		this.includePaging = includePaging;
	}

	/**
	 * Return the predicate created to be applied on the {@link Criteria}.
	 * 
	 * @return The fully formed predicate.
	 */
	public List<Predicate> getPredicates() {
		// Returns the internal list, so callers see later additions and their own changes affect
		// this visitor.
		return predicates;
	}

	/**
	 * Return the sort directives created to be applied on the {@link Criteria}.
	 * 
	 * @return The fully formed order chain.
	 */
	public List<Order> getOrders() {
		return orders;
	}

	/**
	 * The range start of the result set that the {@link Criteria} should restrict to.
	 * 
	 * @return The start index (0 based) or {@code -1} if no range should be applied.
	 */
	public int getFirstResult() {
		return firstResult;
	}

	/**
	 * The range length of the result set that the {@link Criteria} should restrict to.
	 * 
	 * @return The maximum result length or {@code -1} if no range should be applied.
	 */
	public int getMaxResults() {
		return maxResults;
	}

	/**
	 * Each criterion adds exactly one predicate. Its fields are combined with OR, so one matching
	 * field is enough. With no fields cb.or() has no branches and is false, matching nothing.
	 */
	@Override
	public void visitBooleanCriterion(List<String> fields, boolean criterion) {
		List<Predicate> branches = new ArrayList<>(fields.size());
		for (String field : fields)
			branches.add(cb.equal(resolve(field), criterion));
		predicates.add(cb.or(branches.toArray(new Predicate[0])));
	}

	@Override
	public void visitColumnsCriterion(List<String> fields) {
		// add any required joins based on the user request to gain access to those fields.
		addJoinAssociations(fields);
	}

	/**
	 * Same OR rule as the boolean criterion: a row passes when any listed field lies in the range.
	 */
	@Override
	public void visitDateCriterion(List<String> fields, OffsetDateTime minDate, OffsetDateTime maxDate) {
		List<Predicate> branches = new ArrayList<>(fields.size());
		for (String field : fields)
			branches.add(createMinMaxRestriction(this.<OffsetDateTime>resolveTyped(field), minDate, maxDate));
		predicates.add(cb.or(branches.toArray(new Predicate[0])));
	}

	@Override
	public void visitDecimalCriterion(List<String> fields, BigDecimal minNumber, BigDecimal maxNumber) {
		List<Predicate> branches = new ArrayList<>(fields.size());
		for (String field : fields)
			branches.add(createMinMaxRestriction(this.<BigDecimal>resolveTyped(field), minNumber, maxNumber));
		predicates.add(cb.or(branches.toArray(new Predicate[0])));
	}

	@Override
	public void visitIntCriterion(List<String> fields, Integer minNumber, Integer maxNumber) {
		List<Predicate> branches = new ArrayList<>(fields.size());
		for (String field : fields)
			branches.add(createMinMaxRestriction(this.<Integer>resolveTyped(field), minNumber, maxNumber));
		predicates.add(cb.or(branches.toArray(new Predicate[0])));
	}

	@Override
	public void visitLongCriterion(List<String> fields, Long minNumber, Long maxNumber) {
		List<Predicate> branches = new ArrayList<>(fields.size());
		for (String field : fields)
			branches.add(createMinMaxRestriction(this.<Long>resolveTyped(field), minNumber, maxNumber));
		predicates.add(cb.or(branches.toArray(new Predicate[0])));
	}

	/**
	 * Orders are appended, so earlier criteria and earlier fields sort first; all fields share one
	 * direction.
	 */
	@Override
	public void visitOrderCriterion(List<String> fields, boolean orderAscending) {
		for (String field : fields) {
			Path<?> p = resolve(field);
			orders.add(orderAscending ? cb.asc(p) : cb.desc(p));
		}
	}

	@Override
	public void visitPagingCriterion(int pageNr, int resultsPerPage) {
		// Page numbers are zero-based: page 2 with 25 per page gives first result 50 and at most
		// 25 rows. Without paging both stay -1, as for count queries.
		if (includePaging) {
			this.firstResult = pageNr * resultsPerPage;
			this.maxResults = resultsPerPage;
		}
	}

	@Override
	public void visitStringCriterion(List<String> fields, String criterion, boolean orderByRelevance) {
		// Add the joins needed to reach the searched fields.
		addJoinAssociations(fields);
		List<Expression<String>> paths = new ArrayList<>(fields.size());
		for (String field : fields)
			paths.add(this.<String>resolveTyped(field));
		// All fields go into one search predicate; relevance orders are appended after any orders
		// already present.
		predicates.add(SearchCriterionUtil.createSearchPredicate(cb, paths, criterion));

		// When the user requests sorting by text relevance, add a relevance ordering for each field.
		if (orderByRelevance)
			for (String field : fields)
				orders.addAll(OrderByStringRelevance.byRelevance(cb, this.<String>resolveTyped(field), criterion, true));
	}

	/**
	 * Add any required joins based on the user request to gain access to those fields.
	 * 
	 * @param fields Where dot notation indicates navigation through the ORM model.
	 */
	private void addJoinAssociations(List<String> fields) {
		// Only the first segment is joined: "a.b" and "a.c" both need just the join "a". Fields
		// without a dot need no join.
		fields.stream()
				.filter(field -> field.contains("."))
				.map(field -> Splitter.on('.').omitEmptyStrings().splitToList(field).get(0))
				.distinct()
				.forEach(this::ensureJoin);
	}

	/**
	 * Ensure the base of {@link OneToMany} and {@link ManyToOne} connections are available.
	 * 
	 * @param associationName The name in the root context.
	 * @return The join, which holds no obligations to what type has been built.
	 */
	private Join<?, ?> ensureJoin(String associationName) {
		// One LEFT join per association, reused for every field through it, so fields on the same
		// association add no extra joins. LEFT keeps root rows that have no associated entity.
		return joins.computeIfAbsent(associationName, name -> root.join(name, JoinType.LEFT));
	}

	/**
	 * Helper to transform entity field name to JPA-Criteria {@link Path}.
	 * 
	 * @param field Entity-field-name.
	 * @return Path described by provided field-name.
	 */
	private Path<?> resolve(String field) {
		// Splits at the first dot only: "a.b.c" joins "a" and gets attribute "b.c" on it. Fields
		// without a dot are read from the root.
		if (field.contains(".")) {
			int dot = field.indexOf('.');
			String associationName = field.substring(0, dot);
			String rest = field.substring(dot + 1);
			return ensureJoin(associationName).get(rest);
		}
		return root.get(field);
	}

	/**
	 * Type safe version of {@link #resolve(String)} to enable compile time type safety.
	 * 
	 * @param <Y>   Type check to comply to.
	 * @param field Entity-field-name.
	 * @return {@link Path} for correct type <Y>.
	 */
	@SuppressWarnings("unchecked")
	private <Y> Path<Y> resolveTyped(String field) {
		return (Path<Y>) resolve(field);
	}

	/**
	 * Create a min-max restriction on a range type. This uses greater than or equal to for the minimal values and less than or equal to for the maximum. When both are provided conjunction is
	 * the chosen combinatorial operator.
	 * 
	 * @param <Y> The type that the min and max values are present in and that the path represents.
	 * @param path The path to the field on which this restriction must be applied.
	 * @param minValue The minimum value the field must have.
	 * @param maxValue The maximum value the field must have.
	 * @return The restriction on the field, always a valid predicate or conjunction if no values are provided.
	 */
	private <Y extends Comparable<? super Y>> Predicate createMinMaxRestriction(Path<Y> path, Y minValue, Y maxValue) {
		// A null bound leaves that side open: min 5 and max null gives field >= 5. With both
		// bounds the range is inclusive at each end.
		List<Predicate> parts = new ArrayList<>(2);
		if (minValue != null)
			parts.add(cb.greaterThanOrEqualTo(path, minValue));
		if (maxValue != null)
			parts.add(cb.lessThanOrEqualTo(path, maxValue));

		// With neither bound the result is cb.conjunction(), which is always true.
		if (parts.isEmpty())
			return cb.conjunction();
		return cb.and(parts.toArray(new Predicate[0]));
	}

	/**
	 * Visit {@link VesselTypeCriterion}.
	 * 
	 * @param marine the type of vessel
	 */
	@Override
	public void visitVesselTypeCriterion(boolean marine) {
		Path<String> rpssId = resolveTyped(VESSEL_TYPE_FIELD);
		// Each "_" matches exactly one character, so marine means a four-character rpssId starting
		// with 15, 16 or 17. By SQL three-valued logic a null rpssId matches neither the marine
		// nor the non-marine case.
		Predicate marineRestriction = cb.or(cb.like(rpssId, "15__"), cb.like(rpssId, "16__"), cb.like(rpssId, "17__"));
		predicates.add(marine ? marineRestriction : cb.not(marineRestriction));
	}

	@Override
	public void visitEmptyStringCriterion(List<String> fields, boolean criterion) {
		List<Predicate> parts = new ArrayList<>(fields.size());
		// Add all fields together with AND.
		for (String field : fields) {
			Path<String> path = resolveTyped(field);
			// Check if a field has a null value or is equal to an empty string.
			Predicate check = cb.or(cb.equal(path, ""), cb.isNull(path));
			// If checked for an empty string, check if the previous predicate is true, but if the criterion is false, check if the previous predicate is false.
			parts.add(criterion ? check : cb.not(check));
		}
		// Unlike the other criteria, the fields here are combined with AND, so every field must
		// pass the check. An empty list gives an always-true predicate.
		predicates.add(cb.and(parts.toArray(new Predicate[0])));
	}
	
	/**
	 * Visit {@link LockTypeCriterion}.
	 * 
	 * @param isLockType the lock type to see if the location is a lock type.
	 */
	@Override
	public void visitLockTypeCriterion(boolean isLockType) {
		// Both fields are read from the root, so this criterion needs a root entity with
		// locationType and termType attributes.
		Path<Integer> locationType = resolveTyped("locationType");
		Path<Integer> termType = resolveTyped("termType");
		// Create a criteria predicate for a location type 2 and a term type of 10, 11 or 12.
		Predicate lockRestriction = cb.and(cb.equal(locationType, 2),
				termType.in(10, 11, 12));
		
		// If the isLockType property is true, check if the lockRestriction predicate is true, otherwise check if it is false.
		predicates.add(isLockType ? lockRestriction : cb.not(lockRestriction));
	}
}

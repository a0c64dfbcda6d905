package nl.raldarel.bics2.common.model.criteria;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.List;

/**
 * Is used by implementers to handle all types of criteria.
 */
public interface ICriterionVisitor {
	/**
	 * Visit {@link StringCriterion}.
	 * 
	 * @param fields prefixed fields of the entity on which this criterion must be applied
	 * @param criterion value of a criterion for the string matching
	 * @param orderByRelevance true iff the result must be ordered by relevance w.r.t. the query string
	 */
	void visitStringCriterion(List<String> fields, String criterion, boolean orderByRelevance);

	/**
	 * Visit {@link BooleanCriterion}.
	 * 
	 * @param fields prefixed fields of the entity on which this criterion must be applied
	 * @param criterion value of the boolean criterion
	 */
	void visitBooleanCriterion(List<String> fields, boolean criterion);

	/**
	 * Visit {@link DateCriterion}.
	 * 
	 * @param fields prefixed fields of the entity on which this criterion must be applied
	 * @param minDate minimal timestamp that the field(s) must match
	 * @param maxDate maximum timestamp that the field(s) must match
	 */
	void visitDateCriterion(List<String> fields, OffsetDateTime minDate, OffsetDateTime maxDate);

	/**
	 * Visit {@link IntCriterion}.
	 * 
	 * @param fields prefixed fields of the entity on which this criterion must be applied
	 * @param minNumber minimum number that the value(s) must match
	 * @param maxNumber maximum number that the value(s) must match
	 */
	void visitIntCriterion(List<String> fields, Integer minNumber, Integer maxNumber);

	/**
	 * Visit {@link DecimalCriterion}.
	 * 
	 * @param fields prefixed fields of the entity on which this criterion must be applied
	 * @param minNumber minimum number that the value(s) must match
	 * @param maxNumber maximum number that the value(s) must match
	 */
	void visitDecimalCriterion(List<String> fields, BigDecimal minNumber, BigDecimal maxNumber);

	/**
	 * Visit {@link LongCriterion}.
	 * 
	 * @param fields prefixed fields of the entity on which this criterion must be applied
	 * @param minNumber minimum number that the value(s) must match
	 * @param maxNumber maximum number that the value(s) must match
	 */
	void visitLongCriterion(List<String> fields, Long minNumber, Long maxNumber);

	/**
	 * Visit {@link ColumnCriterion}.
	 * 
	 * @param fields the data columns that should be displayed in the result, identified by their field name
	 */
	void visitColumnsCriterion(List<String> fields);

	/**
	 * Visit {@link OrderCriterion}.
	 * 
	 * @param fields field name on which to order (x,y means first order on x and if two elements are equal on field x order on field y)
	 * @param ascending true indicates ascending order, false descending
	 */
	void visitOrderCriterion(List<String> fields, boolean ascending);

	/**
	 * Visit {@link PagingCriterion}.
	 * 
	 * @param page page number to return
	 * @param pageSize size of a page
	 */
	void visitPagingCriterion(int page, int pageSize);
	
	/**
	 * Visit {@link VesselTypeCriterion}.
	 * 
	 * @param marine the type of vessel
	 */
	void visitVesselTypeCriterion(boolean marine);
	
	/**
	 * Visit the empty string criterion.
	 * 
	 * @param fields the fields to check if they are empty
	 * @param isEmpty the expected value to see if a field is empty or not
	 */
	void visitEmptyStringCriterion(List<String> fields, boolean isEmpty);
	
	/**
	 * Visit {@link LockTypeCriterion}.
	 * 
	 * @param isLockType the lock type to see if the location is a lock type.
	 */
	void visitLockTypeCriterion(boolean isLockType);
}

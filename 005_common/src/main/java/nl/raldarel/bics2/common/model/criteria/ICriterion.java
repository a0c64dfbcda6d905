package nl.raldarel.bics2.common.model.criteria;

/**
 * A search criterion, translated into a query by an {@link ICriterionVisitor}.
 */
public interface ICriterion {

	/**
	 * @return true when the criterion makes a query return incomplete entities, such as a selection of columns
	 */
	boolean makesDataModelUnsafe();

	/**
	 * Calls the visit method of the visitor that matches this criterion.
	 *
	 * @param visitor the visitor
	 */
	void accept(ICriterionVisitor visitor);
}

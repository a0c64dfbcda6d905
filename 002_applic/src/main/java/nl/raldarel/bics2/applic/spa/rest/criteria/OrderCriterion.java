/*
 * Adapts a CriterionOrder from the SPA API to ICriterion for sorting. It never marks the data
 * model unsafe, and accept passes the fields to sort on and the ascending flag to the visitor's
 * order callback.
 */
package nl.raldarel.bics2.applic.spa.rest.criteria;

import nl.raldarel.bics2.api.model.CriterionOrder;
import nl.raldarel.bics2.common.model.criteria.ICriterion;
import nl.raldarel.bics2.common.model.criteria.ICriterionVisitor;

/**
 * OrderCriterion implementation
 */
public final class OrderCriterion implements ICriterion {

    private final CriterionOrder criterionOrder;

    /**
     * Constructor
     * @param criterionOrder represented by this class
     */
    public OrderCriterion(CriterionOrder criterionOrder) {
        this.criterionOrder = criterionOrder;
    }

    @Override
    public boolean makesDataModelUnsafe() {
        return false;
    }

    @Override
    public void accept(ICriterionVisitor visitor) {
        // The ascending flag is passed through as given, with no default applied here if it is
        // unset.
        visitor.visitOrderCriterion(criterionOrder.getFields(), criterionOrder.getOrderAscending());
    }
}

/*
 * Wraps a CriterionBoolean from the SPA API as a server side ICriterion. It never marks the data
 * model unsafe, and accept passes the wrapped fields and boolean criterion value to the visitor's
 * boolean callback.
 */
package nl.raldarel.bics2.applic.spa.rest.criteria;

import nl.raldarel.bics2.api.model.CriterionBoolean;
import nl.raldarel.bics2.common.model.criteria.ICriterion;
import nl.raldarel.bics2.common.model.criteria.ICriterionVisitor;

/**
 * BooleanCriterion implementation
 */
public final class BooleanCriterion implements ICriterion {

    /**
     * Getters are read on each accept call, so values are taken at visit time, not at
     * construction.
     */
    private final CriterionBoolean criterionBoolean;

    /**
     * Constructor
     * @param criterionBoolean represented by this class
     */
    public BooleanCriterion(CriterionBoolean criterionBoolean) {
        this.criterionBoolean = criterionBoolean;
    }

    @Override
    public boolean makesDataModelUnsafe() {
        return false;
    }

    @Override
    public void accept(ICriterionVisitor visitor) {
        visitor.visitBooleanCriterion(criterionBoolean.getFields(), criterionBoolean.getCriterion());
    }
}

/*
 * Adapts a CriterionLockType from the SPA API to ICriterion. It never marks the data model unsafe,
 * and accept forwards only the lock type criterion value to the visitor's lock type callback.
 */
package nl.raldarel.bics2.applic.spa.rest.criteria;

import nl.raldarel.bics2.api.model.CriterionLockType;
import nl.raldarel.bics2.common.model.criteria.ICriterion;
import nl.raldarel.bics2.common.model.criteria.ICriterionVisitor;

/**
 * LockTypeCriterion implementation
 */
public final class LockTypeCriterion implements ICriterion {

    private final CriterionLockType criterionLockType;

    /**
     * Constructor
     * @param criterionLockType represented by this class
     */
    public LockTypeCriterion(CriterionLockType criterionLockType) {
        // There is no null check; a null argument fails only once accept dereferences it.
        this.criterionLockType = criterionLockType;
    }

    @Override
    public boolean makesDataModelUnsafe() {
        return false;
    }

    @Override
    public void accept(ICriterionVisitor visitor) {
        visitor.visitLockTypeCriterion(criterionLockType.getCriterion());
    }
}

/*
 * Adapts a CriterionVesselType from the SPA API to ICriterion. It never marks the data model
 * unsafe, and accept forwards only the vessel type criterion value to the visitor's vessel type
 * callback.
 */
package nl.raldarel.bics2.applic.spa.rest.criteria;

import nl.raldarel.bics2.api.model.CriterionVesselType;
import nl.raldarel.bics2.common.model.criteria.ICriterion;
import nl.raldarel.bics2.common.model.criteria.ICriterionVisitor;

/**
 * VesselTypeCriterion implementation
 */
public final class VesselTypeCriterion implements ICriterion {

    private final CriterionVesselType criterionVesselType;

    /**
     * Constructor
     * @param criterionVesselType represented by this class
     */
    public VesselTypeCriterion(CriterionVesselType criterionVesselType) {
        // Stored as given with no null check; a null argument fails only when accept calls its
        // getter.
        this.criterionVesselType = criterionVesselType;
    }

    @Override
    public boolean makesDataModelUnsafe() {
        return false;
    }

    @Override
    public void accept(ICriterionVisitor visitor) {
        visitor.visitVesselTypeCriterion(criterionVesselType.getCriterion());
    }
}

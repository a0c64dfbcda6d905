package nl.raldarel.bics2.applic.spa.rest.criteria;

import com.google.common.base.Preconditions;

import nl.raldarel.bics2.api.model.Criterion;
import nl.raldarel.bics2.api.model.CriterionBoolean;
import nl.raldarel.bics2.api.model.CriterionLockType;
import nl.raldarel.bics2.api.model.CriterionOrder;
import nl.raldarel.bics2.api.model.CriterionPaging;
import nl.raldarel.bics2.api.model.CriterionString;
import nl.raldarel.bics2.api.model.CriterionVesselType;
import nl.raldarel.bics2.common.model.criteria.ICriterion;

/**
 * Convert: Spa {@link Criterion} --> server side {@link ICriterion}
 */
public final class SpaCriterionConverter {

    private SpaCriterionConverter() {
    }

    /**
     * All spa criteria are derived from {@link Criterion}, they have a 'type', this 'type' is used here to create the
     * appropriate {@link ICriterion}
     * @param criterion to convert to server side
     * @return converted
     */
    public static ICriterion fromSpa(Criterion criterion) {
        // Type strings are matched exactly and case-sensitively. A null type throws
        // NullPointerException from the switch, and an unknown one throws
        // IllegalArgumentException.
        switch (criterion.getType()) {
            case "boolean":
                return new BooleanCriterion(safeCast(CriterionBoolean.class, criterion));
            case "order":
                return new OrderCriterion(safeCast(CriterionOrder.class, criterion));
            case "paging":
                return new PagingCriterion(safeCast(CriterionPaging.class, criterion));
            case "string":
                return new StringCriterion(safeCast(CriterionString.class, criterion));
            case "vesselType":
                return new VesselTypeCriterion(safeCast(CriterionVesselType.class, criterion));
            case "lockType":
                return new LockTypeCriterion(safeCast(CriterionLockType.class, criterion));
            default:
                throw new IllegalArgumentException("Unknown type: " + criterion.getType());
        }
    }

    /**
     * This rejects a type tag that disagrees with the object's class with IllegalArgumentException
     * instead of ClassCastException. A null obj also fails the check.
     */
    private static <T> T safeCast(Class<T> type, Object obj) {
        Preconditions.checkArgument(type.isInstance(obj), "Object must be of type " + type.getSimpleName());
        return type.cast(obj);
    }
}

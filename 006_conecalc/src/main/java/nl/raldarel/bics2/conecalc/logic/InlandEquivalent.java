package nl.raldarel.bics2.conecalc.logic;

import com.google.common.base.Preconditions;

import nl.raldarel.bics2.conecalc.api.ICCHull;
import nl.raldarel.bics2.conecalc.reference.ETrafficType;
import nl.raldarel.bics2.conecalc.reference.EUNRec28;

/**
 * Utility class to get the inland equivalent for sea vessels.
 *
 */
public final class InlandEquivalent {

    private InlandEquivalent() {
        // Nothing to do here.
    }

    /**
     * Gets the {@link EUNRec28} for the hull as it is used during calculation
     * of a cone. This is not equal to the {@link ICCHull#getHullType()} for
     * sea vessels that are not flagged as traveling the inland waters.
     *
     * @param hull The hull to get the unrec for.
     * @return The hull unrec.
     */
    public static EUNRec28 getHullUNRec(final ICCHull hull) {
        // A sea hull type is replaced by its inland equivalent unless maritime inland water is
        // explicitly TRUE; null counts as false. Inland types are returned unchanged.
        EUNRec28 unRec = hull.getHullType();

        if (unRec.getTrafficType() == ETrafficType.SEA) {
            Boolean maritimeInlandWater = hull.getMaritimeInlandWater();

            if (Boolean.TRUE.equals(maritimeInlandWater)) {
                return hull.getHullType();
            }

            return get(unRec);
        }

        return hull.getHullType();
    }

    /**
     * Gets an inland equivalent for a sea vessel.
     *
     * @param seaVesselType The sea vessel to get an inland equivalent for.
     * @return The inland equivalent that matches the category.
     */
    public static EUNRec28 get(final EUNRec28 seaVesselType) {
        // A non-sea type throws IllegalArgumentException. Bulk and tank are the only sea vessel
        // types mapped; any other throws MatchException.
        Preconditions.checkArgument(seaVesselType.getTrafficType() == ETrafficType.SEA);

        EUNRec28 rec;

        switch (seaVesselType.getVesselType()) {
            case BULK -> {
                rec = EUNRec28.UN8010;
            }
            case TANK -> {
                rec = EUNRec28.UN8020;
            }
            default -> {
                throw new MatchException(null, null);
            }
        }

        return rec;
    }

}

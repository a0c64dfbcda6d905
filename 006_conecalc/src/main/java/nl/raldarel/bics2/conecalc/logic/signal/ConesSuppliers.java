package nl.raldarel.bics2.conecalc.logic.signal;

import nl.raldarel.bics2.conecalc.api.ECCResult;
import nl.raldarel.bics2.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.conecalc.logic.IConesSupplier;

/**
 * Various implementations for {@link IConesSupplier}.
 */
public final class ConesSuppliers {

    /**
     * Each supplier only reads one raw column of the good and maps it through
     * ECCResult.fromRawValue. The suppliers hold no state, so the shared constants can be reused
     * across calculations.
     */
    public static final IConesSupplier KEGELS_STUKGOED_BINNENVAART = new IConesSupplier() {
        @Override
        public ECCResult getCones(final ICCDangerousGood good) {
            return ECCResult.fromRawValue(good.getConesBulk());
        }
    };
    public static final IConesSupplier KEGELS_CONTAINERS_BINNENVAART = new IConesSupplier() {
        @Override
        public ECCResult getCones(final ICCDangerousGood good) {
            return ECCResult.fromRawValue(good.getConesContainer());
        }
    };
    public static final IConesSupplier KEGELS_TANKERS_BINNENVAART = new IConesSupplier() {
        @Override
        public ECCResult getCones(final ICCDangerousGood good) {
            return ECCResult.fromRawValue(good.getConesTanker());
        }
    };
    /**
     * The BVLAG suppliers read the flag columns instead of the cone columns, but they are exposed
     * through the same cones interface.
     */
    public static final IConesSupplier BVLAG_TANKERS_ZEEVAART = new IConesSupplier() {
        @Override
        public ECCResult getCones(final ICCDangerousGood good) {
            return ECCResult.fromRawValue(good.getFlagsTanker());
        }
    };
    public static final IConesSupplier BVLAG_STUKGOED_ZEEVAART = new IConesSupplier() {
        @Override
        public ECCResult getCones(final ICCDangerousGood good) {
            return ECCResult.fromRawValue(good.getFlagsBulk());
        }
    };

    /**
     * Holds constants only, so it cannot be instantiated.
     */
    private ConesSuppliers() {
    }
}

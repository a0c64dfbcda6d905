package nl.raldarel.bics2.conecalc.logic.signal;

import com.google.common.base.MoreObjects;

import nl.raldarel.bics2.conecalc.api.ECCResult;
import nl.raldarel.bics2.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.conecalc.logic.IConesSupplier;

/**
 * Various implementations for {@link IConesSupplier}.
 */
public final class ConesSuppliers {

    /**
     * Each supplier only reads one raw column of the good and maps it through
     * ECCResult.fromRawValue; a blank or unknown value gives NO_SIGNAL. The suppliers hold no
     * state, so the shared constants can be reused across calculations.
     */
    public static final IConesSupplier KEGELS_STUKGOED_BINNENVAART = new IConesSupplier() {
        @Override
        public ECCResult getCones(final ICCDangerousGood good) {
            return MoreObjects.firstNonNull(ECCResult.fromRawValue(good.getConesBulk()), ECCResult.NO_SIGNAL);
        }
    };
    public static final IConesSupplier KEGELS_CONTAINERS_BINNENVAART = new IConesSupplier() {
        @Override
        public ECCResult getCones(final ICCDangerousGood good) {
            return MoreObjects.firstNonNull(ECCResult.fromRawValue(good.getConesContainer()), ECCResult.NO_SIGNAL);
        }
    };
    public static final IConesSupplier KEGELS_TANKERS_BINNENVAART = new IConesSupplier() {
        @Override
        public ECCResult getCones(final ICCDangerousGood good) {
            return MoreObjects.firstNonNull(ECCResult.fromRawValue(good.getConesTanker()), ECCResult.NO_SIGNAL);
        }
    };
    /**
     * The BVLAG suppliers read the flag columns instead of the cone columns, but they are exposed
     * through the same cones interface.
     */
    public static final IConesSupplier BVLAG_TANKERS_ZEEVAART = new IConesSupplier() {
        @Override
        public ECCResult getCones(final ICCDangerousGood good) {
            return MoreObjects.firstNonNull(ECCResult.fromRawValue(good.getFlagsTanker()), ECCResult.NO_SIGNAL);
        }
    };
    public static final IConesSupplier BVLAG_STUKGOED_ZEEVAART = new IConesSupplier() {
        @Override
        public ECCResult getCones(final ICCDangerousGood good) {
            return MoreObjects.firstNonNull(ECCResult.fromRawValue(good.getFlagsBulk()), ECCResult.NO_SIGNAL);
        }
    };

    /**
     * Holds constants only, so it cannot be instantiated.
     */
    private ConesSuppliers() {
    }
}

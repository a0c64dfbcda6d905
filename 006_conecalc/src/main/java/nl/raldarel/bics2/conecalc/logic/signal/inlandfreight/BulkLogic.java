/*
 * Works out the inland signal result for bulk cargo in two phases. Each add call routes one good
 * by its inland bulk signal code: a good without a code takes its bulk cone value straight into
 * the running result, and a good with a code goes to a WeightCollector grouped by code. doCollect
 * starts from the running result and adds the grouped results only for codes C and D whose total
 * weight exceeds the threshold. The first add gets null, each returned state feeds the next add,
 * and the last one goes to doCollect.
 */
package nl.raldarel.bics2.conecalc.logic.signal.inlandfreight;

import nl.raldarel.bics2.conecalc.api.ECCResult;
import nl.raldarel.bics2.conecalc.api.ECCResultReason;
import nl.raldarel.bics2.conecalc.api.ICCCargo;
import nl.raldarel.bics2.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.conecalc.logic.CCIntermediateResult;
import nl.raldarel.bics2.conecalc.logic.IConesSupplier;
import nl.raldarel.bics2.conecalc.logic.WeightCollector;
import nl.raldarel.bics2.conecalc.logic.signal.ConesSuppliers;
import nl.raldarel.bics2.conecalc.logic.signal.ESignalCode;
import nl.raldarel.bics2.conecalc.logic.signal.IInlandFreightLogic;
import nl.raldarel.bics2.conecalc.logic.util.CCUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <ul>
 * <li>Goods without a signal code count directly towards the cones.</li>
 * <li>Goods with a signal code are combined per code; only codes C and D are counted, and only when their
 * total weight is over the threshold.</li>
 * </ul>
 */
public final class BulkLogic implements IInlandFreightLogic {
    private static final Logger LOG = LoggerFactory.getLogger(BulkLogic.class.getName());
    private static final IConesSupplier CONES_SUPPLIER = ConesSuppliers.KEGELS_STUKGOED_BINNENVAART;
    /**
     * Gives the WeightCollector its grouping key and per-good threshold. The key is the good's
     * inland bulk signal code passed through CCUtils.blankToNull, and a null key means the good is
     * treated as having no code.
     */
    private final WeightCollector.IGoodAccessor<String> accessor = new WeightCollector.IGoodAccessor<String>() {

        @Override
        public String getKey(final ICCDangerousGood good) {
            return CCUtils.blankToNull(good.getSignalCodeInlEx());
        }

        @Override
        public long getThresholdKg(final ICCDangerousGood good) {
            return good.getMinWeightInlExKg();
        }
    };

    /**
     * An inner class, so the collector can reach this logic's accessor. The collector is built
     * with the bulk cone supplier and reason CONES_EXEMPTION_WEIGHT.
     */
    final class BulkLogicState extends BaseFreightLogicState {
        private final WeightCollector<String> weightCollector;

        BulkLogicState() {
            this.weightCollector = new WeightCollector<>(BulkLogic.this.accessor, CONES_SUPPLIER, ECCResultReason.CONES_EXEMPTION_WEIGHT);
        }

        public WeightCollector<String> getWeightCollector() {
            return this.weightCollector;
        }
    }

    @Override
    public IInlandFreightLogicState add(final ICCCargo cargo, final ICCDangerousGood good, final IInlandFreightLogicState logicState) {
        BulkLogicState state = (BulkLogicState) logicState;
        if (state == null) {
            state = new BulkLogicState();
            LOG.debug("Initial result: {}", state.getResult());
        }

        final String signalCode = this.accessor.getKey(good);

        if (signalCode == null) {
            final ECCResult result = CONES_SUPPLIER.getCones(good);
            // A NO_SIGNAL cone value keeps reason NO_SIGNAL_INLAND; any other value is recorded
            // with reason CONES.
            final ECCResultReason reason = result == ECCResult.NO_SIGNAL ? ECCResultReason.NO_SIGNAL_INLAND : ECCResultReason.CONES;

            state.add(new CCIntermediateResult(result, cargo, reason));
            LOG.debug("No signal code: result after taking {} into account: {}.", good, state.getResult());
        }
        else {
            final WeightCollector<String> wc = state.getWeightCollector();
            wc.add(cargo, good);
        }
        return state;
    }

    /**
     * The state must be the one last returned by add, since a null state throws
     * NullPointerException on its first use.
     */
    @Override
    public CCIntermediateResult doCollect(final IInlandFreightLogicState logicState) {
        final BulkLogicState state = (BulkLogicState) logicState;
        CCIntermediateResult result = state.getResult();
        LOG.debug("Starting collection from result: {}.", state.getResult());

        final WeightCollector<String> wc = state.getWeightCollector();

        // Only codes C and D are checked, so goods collected under any other code, such as A or X,
        // never reach the returned result.
        CCIntermediateResult tmpResult = verifySignalCode(wc, ESignalCode.C);
        result = result.combine(tmpResult);

        tmpResult = verifySignalCode(wc, ESignalCode.D);
        result = result.combine(tmpResult);

        return result;
    }

    private static CCIntermediateResult verifySignalCode(final WeightCollector<String> wc, final ESignalCode signalCode) {
        CCIntermediateResult result = new CCIntermediateResult(ECCResult.NO_SIGNAL, ECCResultReason.NO_SIGNAL_INLAND);

        final String key = signalCode.name();
        final long totalWeight = wc.getTotalWeightKgForCode(key);
        final long thresholdWeight = wc.getThresholdWeightKg(key);

        // The test is strictly greater. With 1200 kg of code C against a 1000 kg threshold, the
        // collector's C result is combined in; at exactly 1000 kg it is ignored and the no-signal
        // starting value is returned.
        if (totalWeight > thresholdWeight) {
            final CCIntermediateResult keyResult = wc.getResult(key);
            result = result.combine(keyResult);
            LOG.debug("Combined weight for {} is over threshold ({} > {}), result: {}.", key, totalWeight, thresholdWeight, result);
        }
        else {
            LOG.debug("Ignoring cones for {} as weight {} is not over threshold {}.", key, totalWeight, thresholdWeight);
        }

        return result;
    }
}

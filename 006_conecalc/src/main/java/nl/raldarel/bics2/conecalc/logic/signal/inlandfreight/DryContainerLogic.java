/*
 * Works out the inland signal result for dry containers. Each add call routes one good by its
 * inland container signal code: a good without a code adds its container cone value straight to
 * the running result unless it is in packing group II. A good with a code goes to a
 * WeightCollector grouped by code, using the inland container weight threshold. doCollect starts
 * from the running result and adds the grouped result of every code whose total weight exceeds its
 * threshold. States pass from a null first add call through to doCollect.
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
import nl.raldarel.bics2.conecalc.logic.signal.IInlandFreightLogic;
import nl.raldarel.bics2.conecalc.logic.util.CCUtils;
import nl.raldarel.bics2.conecalc.reference.EPackingGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <ul>
 * <li>Goods without a signal code count directly towards the cones, unless they are in packing group II.</li>
 * <li>Goods with a signal code are combined per category, and only count when the category is over its weight threshold.</li>
 * </ul>
 */
public final class DryContainerLogic implements IInlandFreightLogic {
    private static final IConesSupplier CONES_SUPPLIER = ConesSuppliers.KEGELS_CONTAINERS_BINNENVAART;
    private static final Logger LOG = LoggerFactory.getLogger(DryContainerLogic.class.getName());
    private final WeightCollector.IGoodAccessor<String> accessor = new WeightCollector.IGoodAccessor<String>() {

        @Override
        public String getKey(final ICCDangerousGood good) {
            return CCUtils.blankToNull(good.getSignalCodeInlCont());
        }

        @Override
        public long getThresholdKg(final ICCDangerousGood good) {
            return good.getMinWeightInlContKg();
        }
    };

    /**
     * An inner class, so the collector can use this logic's accessor. The collector is built with
     * the container cone supplier and reason CONES_WEIGHT.
     */
    final class DState extends BaseFreightLogicState {
        private final WeightCollector<String> weightCollector;

        DState() {
            this.weightCollector = new WeightCollector<>(DryContainerLogic.this.accessor, CONES_SUPPLIER, ECCResultReason.CONES_WEIGHT);
        }

        public WeightCollector<String> getWeightCollector() {
            return this.weightCollector;
        }
    }

    @Override
    public IInlandFreightLogicState add(final ICCCargo cargo, final ICCDangerousGood good, final IInlandFreightLogicState logicState) {
        final String key = this.accessor.getKey(good);
        DState state = (DState) logicState;
        if (state == null) {
            state = new DState();
            LOG.debug("Initial result: {}", state.getResult());
        }

        if (key == null) {
            // A good without a code in packing group II is dropped entirely and adds nothing. Any
            // other parse result, null included, lets its cone value count.
            final EPackingGroup pg = EPackingGroup.parse(good.getPackingGrp());
            if (pg != EPackingGroup.II) {
                final ECCResult result = CONES_SUPPLIER.getCones(good);
                final ECCResultReason reason = result == ECCResult.NO_SIGNAL ? ECCResultReason.NO_SIGNAL_INLAND : ECCResultReason.CONES;
                state.add(new CCIntermediateResult(result, cargo, reason));

                LOG.debug("Result after taking {} not in pg II into account: {}.", good, state.getResult());
            }
        }
        else {
            state.getWeightCollector().add(cargo, good);
            // The logged running result does not include this good, since collected goods only
            // reach the result in doCollect.
            LOG.debug("{}: Result after taking {} into account: {}.", key, good, state.getResult());
        }
        return state;
    }

    @Override
    public CCIntermediateResult doCollect(final IInlandFreightLogicState logicState) {
        final DState state = (DState) logicState;
        CCIntermediateResult result = state.getResult();
        LOG.debug("Starting collection from result: {}.", state.getResult());

        final WeightCollector<String> wc = state.getWeightCollector();

        // Unlike the bulk logic, every collected code is checked, not only C and D. For example,
        // code B at 1500 kg against a 1000 kg threshold is combined in, while 1000 kg is skipped.
        for (final String key : wc.getKeys()) {
            final long totalWeightKgForCode = wc.getTotalWeightKgForCode(key);
            final long thresholdWeightKg = wc.getThresholdWeightKg(key);

            if (totalWeightKgForCode > thresholdWeightKg) {
                CCIntermediateResult keyResult = wc.getResult(key);
                result = result.combine(keyResult);
                LOG.debug("Category {} ({}kg) is over threshold ({}kg), result: {}.", key, totalWeightKgForCode, thresholdWeightKg, result);
            }
            else {
                LOG.debug("Ignoring category {} ({}kg) as it is not over threshold ({}kg).", key, totalWeightKgForCode, thresholdWeightKg);
            }
        }

        return result;
    }
}

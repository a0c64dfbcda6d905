/*
 * Works out the inland signal result for tank containers by folding every good's cone value into
 * one running result. No signal codes, packing groups or weight thresholds are involved, and
 * doCollect simply returns that result.
 */
package nl.raldarel.bics2.conecalc.logic.signal.inlandfreight;

import nl.raldarel.bics2.conecalc.api.ECCResult;
import nl.raldarel.bics2.conecalc.api.ECCResultReason;
import nl.raldarel.bics2.conecalc.api.ICCCargo;
import nl.raldarel.bics2.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.conecalc.logic.CCIntermediateResult;
import nl.raldarel.bics2.conecalc.logic.IConesSupplier;
import nl.raldarel.bics2.conecalc.logic.signal.ConesSuppliers;
import nl.raldarel.bics2.conecalc.logic.signal.IInlandFreightLogic;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * It does not matter how many types of tank containers, or how much is in those.
 */
public final class TankContainerLogic implements IInlandFreightLogic {
    private static final IConesSupplier CONES_SUPPLIER = ConesSuppliers.KEGELS_STUKGOED_BINNENVAART;
    private static final Logger LOG = LoggerFactory.getLogger(TankContainerLogic.class.getName());

    @Override
    public IInlandFreightLogicState add(final ICCCargo cargo, final ICCDangerousGood good, final IInlandFreightLogicState logicState) {
        BaseFreightLogicState state = (BaseFreightLogicState) logicState;
        if (state == null) {
            state = new BaseFreightLogicState();
            LOG.debug("Initial result: {}", state.getResult());
        }

        // Each good counts on its own, whatever its weight: a NO_SIGNAL value is recorded with
        // reason NO_SIGNAL_INLAND, and any other value with reason CONES.
        final ECCResult result = CONES_SUPPLIER.getCones(good);
        final ECCResultReason reason = result == ECCResult.NO_SIGNAL ? ECCResultReason.NO_SIGNAL_INLAND : ECCResultReason.CONES;

        state.add(new CCIntermediateResult(result, cargo, reason));

        LOG.debug("Result after taking {} into account: {}", good, state.getResult());
        return state;
    }

    /**
     * The state must come from the last add call, since a null state makes getResult throw
     * NullPointerException.
     */
    @Override
    public CCIntermediateResult doCollect(final IInlandFreightLogicState logicState) {
        final BaseFreightLogicState state = (BaseFreightLogicState) logicState;
        return state.getResult();
    }

}

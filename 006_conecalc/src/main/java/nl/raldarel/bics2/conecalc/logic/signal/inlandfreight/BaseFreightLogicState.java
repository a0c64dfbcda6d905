/*
 * Accumulates one intermediate result for a freight logic. It starts from no signal with reason
 * NO_SIGNAL_INLAND and folds each added result in through combine.
 */
package nl.raldarel.bics2.conecalc.logic.signal.inlandfreight;

import nl.raldarel.bics2.conecalc.api.ECCResult;
import nl.raldarel.bics2.conecalc.api.ECCResultReason;
import nl.raldarel.bics2.conecalc.logic.CCIntermediateResult;
import nl.raldarel.bics2.conecalc.logic.signal.IInlandFreightLogic;

/**
 * Logic state holding the combined intermediate result.
 */
class BaseFreightLogicState implements IInlandFreightLogic.IInlandFreightLogicState {
    private CCIntermediateResult result = new CCIntermediateResult(ECCResult.NO_SIGNAL, ECCResultReason.NO_SIGNAL_INLAND);

    /**
     * Replaces the held result with the current one combined with the argument, so the result
     * builds up across calls.
     */
    public void add(final CCIntermediateResult aCone) {
        this.result = this.result.combine(aCone);
    }

    public CCIntermediateResult getResult() {
        return this.result;
    }

}

package nl.raldarel.bics2.conecalc.logic.signal;

import nl.raldarel.bics2.conecalc.api.ICCCargo;
import nl.raldarel.bics2.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.conecalc.logic.CCIntermediateResult;

/**
 * Inland freight calculation logic for bulk, dry containers and tank containers.
 */
public interface IInlandFreightLogic {
    /**
     * Marker type. Each logic casts the state back to its own class, so a state must only be
     * passed to the logic that created it, or a ClassCastException follows. The shown
     * implementations need a non-null state in doCollect.
     */
    public static interface IInlandFreightLogicState {
    }

    /**
     * Add the cargo data for a single dangerous good. Use the returned state into the next invocation.
     * @param cargo data for a dangerous good.
     * @param good holding details about the dangerous good.
     * @param state initial invocation should have state set to null.
     * @return updated state.
     */
    IInlandFreightLogicState add(ICCCargo cargo, ICCDangerousGood good, IInlandFreightLogicState state);

    /**
     * Calculate the final signal codes.
     * @param state the one from the last invocation of {@link IInlandFreightLogic#add(ICCCargo, ICCDangerousGood, IInlandFreightLogicState)}.
     * @return contains the signal codes and cone/flag instructions for inland shipping.
     */
    CCIntermediateResult doCollect(IInlandFreightLogicState state);

}

package nl.raldarel.bics2.common.component.management;

import nl.raldarel.bics2.common.component.EComponentState;

/**
 * Holds a lifecycle state.
 */
public interface IStateFull {

    /** @return the current state */
    EComponentState getState();

    /** @param state the new state */
    void setState(EComponentState state);
}

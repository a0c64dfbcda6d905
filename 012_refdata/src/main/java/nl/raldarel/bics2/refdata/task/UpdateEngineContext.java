/*
 * Holds the engine's state in one volatile field, so a write by one thread is seen by the next
 * read in another without locking.
 */
package nl.raldarel.bics2.refdata.task;

import nl.raldarel.bics2.common.access.reference.ERdsUpdateState;

/**
 * The current state of the update engine, shared by the update task and the update service.
 */
public final class UpdateEngineContext {

    /** Written by the task thread and read by callers of the update service. */
    private volatile EUpdateState currentState;

    public UpdateEngineContext(EUpdateState initialState) {
        this.currentState = initialState;
    }

    public EUpdateState getCurrentState() {
        return currentState;
    }

    public void setState(EUpdateState state) {
        this.currentState = state;
    }

    /**
     * A null state makes this throw NullPointerException.
     */
    public ERdsUpdateState getExternalState() {
        return currentState.getExternalState();
    }
}

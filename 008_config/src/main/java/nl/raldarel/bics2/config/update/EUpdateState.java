/*
 * Internal states of the update task, each mapped to the coarser ECMUpdateState shown outside the
 * configuration manager; a retry wait is reported as FAILED.
 */
package nl.raldarel.bics2.config.update;

import nl.raldarel.bics2.common.access.config.ECMUpdateState;

/**
 * States of the configuration update task.
 */
public enum EUpdateState {
    /** Waiting for the next check. */
    CHECK_SLEEP(ECMUpdateState.IDLE),
    /** Reading the configuration versions file. */
    CHECK_CONFIG(ECMUpdateState.CHECKING),
    /** Downloading and storing the new configuration. */
    UPDATE_CONFIG(ECMUpdateState.UPDATING),
    /** Waiting to retry a failed configuration download. */
    RETRY_SLEEP(ECMUpdateState.FAILED);

    /**
     * Each of the four constants passes its own value, so this is set for every state.
     */
    private final ECMUpdateState externalState;

    EUpdateState(ECMUpdateState externalState) {
        this.externalState = externalState;
    }

    /**
     * @return the state as shown outside the configuration manager
     */
    public ECMUpdateState getExternalState() {
        return externalState;
    }
}

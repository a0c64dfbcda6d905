package nl.raldarel.bics2.common.access.config;

/**
 * State of the global config update, as shown outside the config manager.
 */
public enum ECMUpdateState {
    /** Waiting for the next check. */
    IDLE,
    /** Checking for a new config version. */
    CHECKING,
    /** Fetching and storing a new config version. */
    UPDATING,
    /** The last attempt failed; waiting to retry. */
    FAILED
}

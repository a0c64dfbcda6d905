/*
 * Steps a reference data update can be in, including failed communication.
 */
package nl.raldarel.bics2.common.access.reference;

/**
 * The state of the reference data update.
 */
public enum ERdsUpdateState {
    IDLE,
    CHECK_COMM,
    DOWNLOADING,
    PROCESSING,
    COMM_FAILED
}

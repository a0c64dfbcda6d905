/*
 * Tells the receiver whether a message starts, changes, cancels, ends, interrupts or resumes a
 * report.
 */
package nl.raldarel.bics2.common.access.comm;

/**
 * The function of a reported message.
 */
public enum EMessageFunctionType {
    NEW,
    MODIFICATION,
    CANCELLATION,
    END_OF_VOYAGE,
    INTERRUPTION,
    RESTART
}

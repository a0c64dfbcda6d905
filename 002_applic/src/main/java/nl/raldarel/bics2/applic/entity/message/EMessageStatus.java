/*
 * Processing states of a message summary; new summaries start at WAITING_FOR_REFERENCE_UPDATE.
 */
package nl.raldarel.bics2.applic.entity.message;

public enum EMessageStatus {
    WAITING_FOR_REFERENCE_UPDATE,
    UNREPORTED,
    REPORTED,
    CONFIRMED,
    CONFIRMED_MANUALLY,
    REJECTED,
    REJECTED_MANUALLY,
    FAILED
}

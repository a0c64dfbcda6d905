/*
 * Enumerates four exchange states. Because the names are stored, renaming a constant strands
 * existing rows.
 */
package nl.raldarel.bics2.comm.entity;

/**
 * The state of a message exchange: waiting to be sent, sent and waiting for a response, failed, or
 * done. Stored by constant name.
 */
public enum EMessageExchangeStatus {
    PENDING,
    SENT,
    FAILED,
    DONE
}

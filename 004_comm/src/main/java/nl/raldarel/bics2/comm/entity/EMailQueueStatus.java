/*
 * Lists the queue states of a mail; MailQueueEntry starts every entry at SCHEDULED.
 */
package nl.raldarel.bics2.comm.entity;

/**
 * The state of a mail in the send queue. Stored by constant name.
 */
public enum EMailQueueStatus {
    SCHEDULED,
    SENT,
    FAILED,
    CANCELLED
}

/*
 * Declares the persistent columns that every queued mail shares, as a JPA mapped superclass, so
 * each concrete entity subclass inherits them into its own table. A new entry starts out
 * SCHEDULED. Callers then move it through the other statuses and record the send time through the
 * setters. Only status is mandatory; sender, recipient, subject and send time may all stay null.
 */
package nl.raldarel.bics2.comm.entity;

import jakarta.persistence.Column;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.MappedSuperclass;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.entity.BaseEntity;

/**
 * A mail in the send queue: its state, addresses and subject, and when it was sent.
 */
@MappedSuperclass
public abstract class MailQueueEntry extends BaseEntity {

    /**
     * The column is non-null and the field defaults to SCHEDULED, so a freshly constructed entry
     * can be persisted before any setter runs. The enum name is stored, so renaming a constant
     * breaks existing rows.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "status", nullable = false)
    private EMailQueueStatus status = EMailQueueStatus.SCHEDULED;

    @Column(nullable = true)
    private String sender;

    @Column(nullable = true)
    private String recipient;

    @Column(nullable = true)
    private String subject;

    /**
     * The column type is forced to timestamp. This class offers only a setter, and the value stays
     * null until a caller sets it.
     */
    @Column(nullable = true, columnDefinition = "timestamp")
    private OffsetDateTime sentDateTime;

    public EMailQueueStatus getStatus() {
        return status;
    }

    public void setStatus(final EMailQueueStatus status) {
        this.status = status;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(final String sender) {
        this.sender = sender;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(final String recipient) {
        this.recipient = recipient;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    public void setSentDateTime(final OffsetDateTime sentDateTime) {
        this.sentDateTime = sentDateTime;
    }
}

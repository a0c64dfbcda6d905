package nl.raldarel.bics2.comm.entity;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.ForeignKey;
import jakarta.persistence.Index;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

import java.util.Collections;
import java.util.List;

import nl.raldarel.bics2.common.persistence.internal.audit.AbstractAuditLog;

/**
 * Representatie in de database van een e-mail bedoeld voor een ERINOT-bericht.
 */
@AbstractAuditLog.NotAuditable
@Entity
@Table(name = "eri_mail_queue_entry",
       indexes = {
               @Index(name = "idx_eri_mail_queue_entry_status",
                      columnList = "status")
               })
@NamedQueries({
        // The failure time lives on the MessageExchange. One failure therefore moves every entry
        // of that exchange from the new-entry query to the retry query. Retry picks the oldest
        // failure first, then the lowest key, and only failures at or before maxDateTime.
        @NamedQuery(name = "EriMailQueueEntryDao.findEntriesByStatus",
                    query = "from EriMailQueueEntry m where m.messageExchange = :messageExchange and m.status = :status"),
        @NamedQuery(name = "EriMailQueueEntryDao.findFirstNewEntry",
                    query = "from EriMailQueueEntry m where m.status = :status and m.messageExchange.lastFailureDateTime is null order by m.primaryKey asc"),
        @NamedQuery(name = "EriMailQueueEntryDao.findFirstEntryForRetry",
                    query = "from EriMailQueueEntry m where m.status = :status and m.messageExchange.lastFailureDateTime is not null "
                            + "and m.messageExchange.lastFailureDateTime <= :maxDateTime order by m.messageExchange.lastFailureDateTime asc, m.primaryKey asc")
               })
public final class EriMailQueueEntry extends MailQueueEntry {

    /** Het scheidingsteken tussen alle recipients (<code>TAB</code>). */
    private static final String RECIPIENTS_SEPARATOR = "\t";

    /** De hoeveelheid keren dat het sturen van deze mail gefaald is. */
    @Column(nullable = false)
    private int failureCount;

    /** Alle aanvullende ontvangers voor deze mail, gescheiden door {@link #RECIPIENTS_SEPARATOR 'RECIPIENTS_SEPARATOR'}. */
    @Lob
    @Column(nullable = true)
    private String additionalRecipients;

    /** De {@link MessageExchange} die bij deze mail hoort. */
    @ManyToOne(optional = false)
    @JoinColumn(name = "message_exchange_key", nullable = false,
                foreignKey = @ForeignKey(name = "fk_emqe_message_exchange"))
    private MessageExchange messageExchange;

    /** Protocol waarmee het bericht bij deze mail verstuurd is. */
    @Column(nullable = false)
    @Enumerated(EnumType.STRING)
    private EMessageProtocol messageProtocol;

    /**
     * Haal de {@link MessageExchange} op die bij deze e-mail hoort.
     *
     * @return De {@link MessageExchange}.
     */
    public MessageExchange getMessageExchange() {
        return this.messageExchange;
    }

    /**
     * Stel de {@link MessageExchange} in die bij deze e-mail hoort.
     *
     * @param messageExchange Een {@link MessageExchange}.
     */
    public void setMessageExchange(final MessageExchange messageExchange) {
        this.messageExchange = messageExchange;
    }

    /**
     * Haal de hoeveelheid gefaalde verzendingen op. Zie {@link #failureCount}.
     *
     * @return Het aantal gefaalde verzendingen.
     */
    public int getFailureCount() {
        return this.failureCount;
    }

    /** Verhoog {@link #failureCount} met 1. */
    public void incrementFailureCount() {
        this.failureCount++;
    }

    /**
     * Haal alle aanvullende ontvangers op. Zie {@link #additionalRecipients}.
     *
     * @return De lijst aanvullende ontvangers.
     */
    public List<String> getAdditionalRecipients() {
        // Null and empty both give an empty list. Storing only empty strings, for example [""],
        // therefore reads back as [].
        if (Strings.isNullOrEmpty(this.additionalRecipients)) {
            return Collections.emptyList();
        } else {
            // The returned list is unmodifiable. Adjacent tabs give empty elements, and a
            // recipient containing a tab reads back as two recipients.
            return Splitter.on(RECIPIENTS_SEPARATOR).splitToList(this.additionalRecipients);
        }
    }

    /**
     * Sla de lijst aanvullende ontvangers op. Zie {@link #additionalRecipients}.
     *
     * @param recipients De lijst aanvullende ontvangers.
     */
    public void setAdditionalRecipients(final Iterable<String> recipients) {
        // Nulls are dropped but empty strings are kept: ["a", null, "b"] becomes "a\tb", while
        // ["a", "", "b"] becomes "a\t\tb". A null iterable throws NullPointerException.
        this.additionalRecipients = Joiner.on(RECIPIENTS_SEPARATOR).skipNulls().join(recipients);
    }

    /**
     * Haal het {@link Message} op die bij deze e-mail hoort.
     *
     * @return Het {@link Message}.
     */
    public Message getMessage() {
        // This is always the exchange's request, never its response. It throws
        // NullPointerException when no exchange is set.
        return this.messageExchange.getRequest();
    }

    /**
     * Haal het {@link EMessageProtocol} op die gebruikt is voor het bericht dat bij deze e-mail hoort.
     *
     * @return Het {@link EMessageProtocol}.
     */
    public EMessageProtocol getMessageProtocol() {
        return this.messageProtocol;
    }

    /**
     * Stel het {@link EMessageProtocol} in dat gebruikt is voor het bericht dat bij deze e-mail hoort.
     *
     * @param messageProtocol Het {@link EMessageProtocol}.
     */
    public void setMessageProtocol(final EMessageProtocol messageProtocol) {
        this.messageProtocol = messageProtocol;
    }

}

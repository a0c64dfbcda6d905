package nl.raldarel.bics2.comm.entity;

import com.google.common.base.Preconditions;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.ForeignKey;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToOne;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.comm.CLConstants;
import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.persistence.internal.audit.AbstractAuditLog;

/**
 * Defineert de uitwisseling van opeenvolgende berichten.
 */
@AbstractAuditLog.NotAuditable
@Entity
@NamedQueries({
        // findByMessageId matches only the request id, never the response id. isExpectingResponse
        // returns exchanges of the given type and status created at or after startOfSearch.
        @NamedQuery(name = "MessageExchangeDao.findByMessageId",
                    query = "from MessageExchange m where m.request.messageId = :messageId"),
        @NamedQuery(name = "MessageExchangeDao.isExpectingResponse",
                    query = "from MessageExchange m where m.type = :requestResponse and status = :sent "
                            + "and createdDateTime >= :startOfSearch")
               })
public final class MessageExchange extends BaseEntity {

    /** Het type berichtuitwisseling. */
    @Enumerated(EnumType.STRING)
    @Column(nullable = false)
    private EMessageExchangeType type;

    /** De status van de berichtuitwisseling. */
    @Enumerated(EnumType.STRING)
    @Column(nullable = false)
    private EMessageExchangeStatus status;

    /** De bron van de berichtuitwisseling. */
    @Enumerated(EnumType.STRING)
    @Column(nullable = false)
    private EMessageSource source;

    /** Een uniek ID voor de mail van deze berichtuitwisseling. */
    @Column(nullable = true)
    private String baseName;

    /** Het aantal openstaande mailentries van deze berichtuitwisseling. */
    private int pendingMailEntries;

    /** De tijd waarop er voor het laatst een fout is opgetreden bij het verzenden of het ontvangen bij de berichtuitwisseling. */
    @Column(nullable = true,
            columnDefinition = "timestamp")
    private OffsetDateTime lastFailureDateTime;

    /** De datum en tijd waarop deze berichtuitwisseling is aangemaakt. */
    @Column(nullable = false,
            columnDefinition = "timestamp")
    private OffsetDateTime createdDateTime = OffsetDateTime.now();

    /** Het eerste bericht van de berichtuitwisseling. */
    @OneToOne(optional = false)
    @JoinColumn(name = "request_key", nullable = false, unique = true,
                foreignKey = @ForeignKey(name = "fk_message_exchange_request"))
    private Message request;

    /** Het tweede bericht van de berichtuitwisseling. */
    @OneToOne(optional = true)
    @JoinColumn(name = "response_key", nullable = true,
                foreignKey = @ForeignKey(name = "fk_message_exchange_response"))
    private Message response;

    /**
     * Maak een nieuwe, lege instantie van een {@link MessageExchange}.
     * Noodzakelijk voor JPA.
     */
    protected MessageExchange() {
    }

    /**
     * Maak een nieuwe {@link MessageExchange}, aangemaakt op de huidige datum.
     *
     * @param source De bron van de berichtuitwisseling.
     * @param request Het eerste bericht van de berichtuitwisseling.
     */
    public MessageExchange(final EMessageSource source, final Message request) {
        // The type is not set here, but its column is not nullable, so setType must be called
        // before the exchange is stored. The baseName starts as null and pendingMailEntries as 0.
        this.source = source;
        this.request = request;
        // Every new exchange starts as PENDING.
        this.status = EMessageExchangeStatus.PENDING;
    }

    /**
     * Valideer het meegekregen message ID.
     *
     * @param messageId Een te valideren message ID.
     */
    public static void validateMessageId(final String messageId) {
        // A null id throws NullPointerException. The limit of 15 matches the length of the
        // Message.messageId column.
        Preconditions.checkArgument(messageId.length() <= 15, "Message id too long");
        for (final char prefix : CLConstants.RESERVED_MESSAGE_ID_PREFIXES) {
            // Only the first character is compared with each reserved prefix. Violations throw
            // IllegalArgumentException, and an empty id passes both checks.
            Preconditions.checkArgument(!messageId.startsWith(Character.toString(prefix)), "Message id cannot start with " + prefix);
        }
    }

    /**
     * Haal het type berichtuitwisseling op.
     *
     * @return Het {@link EMessageExchangeType}.
     */
    public EMessageExchangeType getType() {
        return this.type;
    }

    /**
     * Stel het type berichtuitwisseling in.
     *
     * @param type Het {@link EMessageExchangeType}.
     */
    public void setType(final EMessageExchangeType type) {
        this.type = type;
    }

    /**
     * Haal de status van de berichtuitwisseling op.
     *
     * @return De {@link EMessageExchangeStatus}.
     */
    public EMessageExchangeStatus getStatus() {
        return this.status;
    }

    /**
     * Stel de status van de berichtuitwisseling in.
     *
     * @param status De {@link EMessageExchangeStatus}.
     */
    public void setStatus(final EMessageExchangeStatus status) {
        this.status = status;
    }

    /**
     * Haal de bron van de berichtuitwisseling op.
     *
     * @return De {@link EMessageSource}.
     */
    public EMessageSource getSource() {
        return this.source;
    }

    /**
     * Haal de unieke base name van de mail op.
     * Zie {@link #baseName}.
     *
     * @return De baseName.
     */
    public String getBaseName() {
        return this.baseName;
    }

    /**
     * Stel de unieke base name van de mail in.
     * Zie {@link #baseName}.
     *
     * @param baseName De baseName.
     */
    public void setBaseName(final String baseName) {
        this.baseName = baseName;
    }

    // Not validated, so a caller can set a negative count.
    public int getPendingMailEntries() {
        return pendingMailEntries;
    }

    public void setPendingMailEntries(final int pendingMailEntries) {
        this.pendingMailEntries = pendingMailEntries;
    }

    // Null means no failure yet. The mail queue queries use this to choose between the new-entry
    // and retry queries for the entries of this exchange.
    public OffsetDateTime getLastFailureDateTime() {
        return this.lastFailureDateTime;
    }

    // Setting null moves this exchange's queued entries back to the new-entry query. A later time
    // postpones them in the retry query.
    public void setLastFailureDateTime(final OffsetDateTime lastFailureDateTime) {
        this.lastFailureDateTime = lastFailureDateTime;
    }

    /**
     * Haal het eerste bericht op van de berichtuitwisseling.
     *
     * @return Het verzoek {@link Message}.
     */
    public Message getRequest() {
        return this.request;
    }

    /**
     * Haal het eventuele tweede bericht op van de berichtuitwisseling.
     *
     * @return Het antwoord {@link Message}.
     */
    public Message getResponse() {
        return this.response;
    }

    /**
     * Stel het eventuele tweede bericht in van de berichtuitwisseling.
     *
     * @param response Het antwoord {@link Message}.
     */
    public void setResponse(final Message response) {
        this.response = response;
    }

    /**
     * Haal het berichtId van het eerste bericht van de berichtuitwisseling op.
     *
     * @return Het berichtId.
     */
    public String getRequestId() {
        // Throws NullPointerException when no request is set.
        return this.request.getMessageId();
    }

    /**
     * Haal de datum en tijd op waarop deze berichtuitwisseling is aangemaakt.
     *
     * @return Datum en tijd van aanmaken.
     */
    public OffsetDateTime getCreatedDateTime() {
        // Set to the moment of construction unless overwritten. isExpectingResponse compares its
        // startOfSearch against this value.
        return this.createdDateTime;
    }

    /**
     * Stel de datum en tijd in op welke deze berichtuitwisseling is aangemaakt.
     *
     * @param createdDateTime Datum en tijd van aanmaken.
     */
    public void setCreatedDateTime(final OffsetDateTime createdDateTime) {
        // Not validated, so a changed time moves the exchange into or out of the
        // isExpectingResponse window.
        this.createdDateTime = createdDateTime;
    }

}

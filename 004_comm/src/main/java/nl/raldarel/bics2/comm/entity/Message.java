package nl.raldarel.bics2.comm.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Lob;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.message.EMessageFormat;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.persistence.internal.audit.AbstractAuditLog;

/**
 * Een opgeslagen bericht.
 */
@AbstractAuditLog.NotAuditable
@Entity
@Table(name = "message", uniqueConstraints = {
        @UniqueConstraint(columnNames = {
                "message_id",
                "response"
                })
})
@NamedQuery(name = "MessageDao.findByMessageId",
            query = "from Message m where m.messageId = :messageId and response = :response")
public final class Message extends BaseEntity {

    /** Het formaat van dit bericht. */
    @Enumerated(EnumType.STRING)
    @Column(nullable = false)
    private EMessageFormat format;

    /** Het berichttype van dit bericht. */
    @Enumerated(EnumType.STRING)
    @Column(nullable = false)
    private EMessageType type;

    /** De berichtversie van het bericht. */
    @Column(nullable = true)
    private String version;

    /** De berichtcode van het bericht. */
    @Column(nullable = true)
    private Integer code;

    /** <code>TRUE</code> indien dit bericht een antwoord is op een eerder bericht. */
    @Column(nullable = false)
    private boolean response;

    /** Het unieke messageId van dit bericht. */
    @Column(nullable = false, length = 15)
    private String messageId;

    /** De volledige inhoud van dit bericht. */
    @Lob
    @Column(nullable = false)
    private String content;

    /**
     * Maak een leeg {@link Message} object.
     * Noodzakelijk voor JPA.
     */
    protected Message() {
    }

    // Code, version and the response flag are derived, not passed in. The messageId is not checked
    // here, although its column is limited to 15 characters. The unique key is messageId plus
    // response, so one id can exist once as a request and once as a response.
    public Message(
            final EMessageFormat format,
            final EMessageType type,
            final String messageId,
            final String content) {
        this.format = format;
        this.type = type;
        // Null for types other than ERINOT and PAXLST, which is allowed by the nullable column.
        this.code = MessageCodeVersionUtil.getMessageCode(format, type);
        // For ERINOT the content is searched, so null content then throws NullPointerException.
        this.version = MessageCodeVersionUtil.getMessageVersion(format, type, content);
        this.messageId = messageId;
        this.content = content;
        // Only ERIRSP counts as a response. Every other type is stored as a request.
        this.response = (type == EMessageType.ERIRSP);
    }

    /**
     * Haal het formaat van dit bericht op.
     *
     * @return Het {@link EMessageFormat}.
     */
    public EMessageFormat getFormat() {
        return this.format;
    }

    /**
     * Haal het berichttype van dit bericht op.
     *
     * @return Het {@link EMessageType}.
     */
    public EMessageType getType() {
        return this.type;
    }

    /**
     * Haal de berichtversie van het bericht op. Zie {@link #version}.
     *
     * @return De berichtversie.
     */
    public String getVersion() {
        return this.version;
    }

    /**
     * Haal de berichtcode van het bericht op. Zie {@link #code}.
     *
     * @return De berichtcode.
     */
    public Integer getCode() {
        // Can be null; see getMessageCode.
        return this.code;
    }

    /**
     * Geef aan of dit bericht een antwoord is van een eerder bericht. Zie {@link #response}.
     *
     * @return <code>TRUE</code> indien dit bericht een antwoord is.
     */
    public boolean isResponse() {
        return this.response;
    }

    /**
     * Haal het unieke messageId van dit bericht op. Zie {@link #messageId}.
     *
     * @return Het unieke messageId.
     */
    public String getMessageId() {
        return this.messageId;
    }

    /**
     * Haal de volledige inhoud van dit bericht op. Zie {@link #content}.
     *
     * @return De volledige inhoud.
     */
    public String getContent() {
        return this.content;
    }

}

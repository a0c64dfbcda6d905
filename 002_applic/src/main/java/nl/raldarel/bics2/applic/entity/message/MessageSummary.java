package nl.raldarel.bics2.applic.entity.message;

import jakarta.persistence.Column;
import jakarta.persistence.Embedded;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Index;
import jakarta.persistence.Lob;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.DBErrorMessage;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;
import nl.raldarel.bics2.common.type.IErrorMessage;

/**
 * Samenvatting van een bericht.
 */
@Entity
@Table(name = "message_summary",
        indexes = {
                @Index(name = "idx_message_summary_status", columnList = "status"),
                @Index(name = "idx_message_summary_reportingunit", columnList = "reporting_unit_id, message_type") },
        uniqueConstraints = {
                @UniqueConstraint(columnNames = "message_id"),
                @UniqueConstraint(columnNames = "response_message_id") })
@NamedQueries({
    // These queries filter on reportingUnitId and messageType, which matches the composite index,
    // or on status, which matches the status index. findLastSentSummary and findLastSummary sort
    // newest first, so the first row is the latest. findFirstByMessageStatus sorts oldest first.
    // message_id is a unique column, so findByMessageId matches at most one row.
    @NamedQuery(
            name = "MessageSummaryDao.findLastSentSummary",
            query = "from MessageSummary m "
                  + "where m.reportingUnitId = :reportingUnitId and m.messageType = :messageType "
                  + "and m.status not in (:unreportedStates) order by m.createdOn DESC"),
    @NamedQuery(
            name = "MessageSummaryDao.findLastSummary",
            query = "from MessageSummary m "
                  + "where m.reportingUnitId = :reportingUnitId and m.messageType = :messageType order by m.createdOn DESC"),
    @NamedQuery(
            name = "MessageSummaryDao.findSummaries",
            query = "from MessageSummary m "
                  + "where m.reportingUnitId = :reportingUnitId and m.messageType = :messageType"),
    @NamedQuery(
            name = "MessageSummaryDao.findFirstByMessageStatus",
            query = "from MessageSummary m "
                  + "where m.status = :status order by m.createdOn asc"),
    @NamedQuery(
            name = "MessageSummaryDao.findByMessageId",
            query = "from MessageSummary m "
                  + "where m.messageId = :messageId")
})
public final class MessageSummary extends BaseEntity {
    /**
     * Reporting-Unit waarvoor dit bericht gemaakt is.
     */
    @Column(nullable = false)
    private int reportingUnitId;

    /**
     * Unieke identifier van dit bericht.
     */
    @Column(length = 15)
    private String messageId;

    /**
     * Identifier van het antwoordbericht, indien ontvangen.
     */
    @Column(length = 15)
    private String responseMessageId;

    /**
     * Type voyagebericht.Alleen lezen.
     */
    @Enumerated(EnumType.STRING)
    @Column(nullable = false)
    private EMessageType messageType;

    /**
     * Status van dit bericht.
     */
    @Enumerated(EnumType.STRING)
    @Column(nullable = false)
    private EMessageStatus status;

    /**
     * Foutcode ontvangen bij verzenden. Null indien er geen fout is opgetreden.
     */
    @Column
    private String errorCode;

    /**
     * A internal error representation for this message.
     */
    @Embedded
    private DBErrorMessage internalErrorMessage;

    /**
     * Foutmelding ontvangen bij verzenden.
     * Alleen lezen.
     */
    @Lob
    @Column
    private String errorText;

    /**
     * Datum/tijd waarop dit bericht aangemaakt is.
     */
    @Column(columnDefinition = "timestamp")
    private OffsetDateTime createdOn;

    /**
     * Datum/tijd waarop dit bericht verzonden is.
     */
    @Column(columnDefinition = "timestamp")
    private OffsetDateTime sentOn;

    /**
     * Datum/tijd waarop het antwoord van dit bericht is ontvangen.
     */
    @Column(columnDefinition = "timestamp")
    private OffsetDateTime responseReceivedOn;

    /**
     * Where the message came from.
     */
    @Enumerated(EnumType.STRING)
    @Column(nullable = false)
    private EAMMessageSource messageSource;

    /**
     * Unique external identification for this message. Can be set by an external party.
     * The identification needs to be supplied to start a message.
     * Will by default be set to an empty string, which is not really correct.
     */
    @Column
    private String externalIdentification;

    /**
     * Type of notification: NEW, MODIFICATION, RESTART, INTERRUPTION, END_OF_VOYAGE, CANCELLATION.
     * In the CMNI this is the status of the active trip.
     */
    @Enumerated(EnumType.STRING)
    @Column(nullable = false)
    private EMessageNotificationType notificationType;

    /**
     * The optional provider name.
     * This is just for logging and reporting purpose and is not required.
     */
    @Column(length = 70)
    private String providerName;

    /**
     * The operational status of the reporting unit at the moment a message summary is created.
     */
    @Enumerated(EnumType.STRING)
    @Column
    private EOperationalStatus operationalStatus;

    /**
     * Indicates whether the reporting unit can be archived if this message summary after processing is set to
     * 'REPORTED' and the notification type is 'END_OF_VOYAGE'.
     */
    @Column(nullable = false)
    private boolean archiveIfReportedEnd;

    /**
     * Lege constructor.
     */
    private MessageSummary() {
    }

    /**
     * Constructor.
     *
     * @param aReportingUnit Reporting-Unit waarvoor dit bericht gemaakt is
     * @param messageType Type van het bericht.
     * @param editType Edit-type.
     * @param theSource The source of the message.
     * @param provName The provider name.
     * @param archive Indicating whether a reporting unit can be archived if this is a CMNI with notification type 'END_OF_VOYAGE'.
     */
    public MessageSummary(final ReportingUnitEntity aReportingUnit,
                          final EMessageType messageType,
                          final EMessageNotificationType editType,
                          final EAMMessageSource theSource,
                          final String provName,
                          final boolean archive) {
        // Every summary starts in WAITING_FOR_REFERENCE_UPDATE with no messageId. The id is
        // assigned later through setMessageId.
        notificationType = editType;
        // aReportingUnit must be non-null. Only its primary key is kept, not the entity, and no
        // setter changes it afterwards.
        reportingUnitId = aReportingUnit.getPrimaryKey();
        this.messageType = messageType;
        // Taken from the local clock once. No setter exists, so the ordering used by the named
        // queries is fixed at construction.
        createdOn = OffsetDateTime.now();
        status = EMessageStatus.WAITING_FOR_REFERENCE_UPDATE;
        messageSource = theSource;
        // Never null after construction. setExternalIdentification may later replace it with any
        // value, including null.
        externalIdentification = "";
        providerName = provName;
        // A snapshot of the unit's status at creation, so later changes to the unit do not reach
        // this summary. If the unit has no status, the column stays null, which the column allows.
        if (aReportingUnit.getOperationalStatus() != null) {
            operationalStatus = aReportingUnit.getOperationalStatus().getValue();
        }
        // No setter exists, so this flag is fixed at creation.
        archiveIfReportedEnd = archive;
    }

    /**
     * Geef de unieke identifier van dit bericht.
     *
     * @return Geef de unieke identifier van dit bericht.
     */
    public String getMessageId() {
        // Null until setMessageId is called.
        return messageId;
    }

    /**
     * Datum/tijd waarop dit bericht aangemaakt is.
     *
     * @return Datum/tijd waarop dit bericht aangemaakt is.
     */
    public OffsetDateTime getCreatedOn() {
        return createdOn;
    }

    /**
     * Where the message came from.
     *
     * @return SPA or WEBSERVICE.
     */
    public EAMMessageSource getMessageSource() {
        return messageSource;
    }

    /**
     * Type van dit bericht. Alleen lezen.
     *
     * @return Type van dit bericht. Alleen lezen.
     */
    public EMessageType getMessageType() {
        return messageType;
    }

    /**
     * Geef de status van dit bericht.
     *
     * @return Geef de status van dit bericht.
     */
    public EMessageStatus getStatus() {
        return status;
    }

    /**
     * Zet status van dit bericht.
     *
     * @param aStatus status van dit bericht.
     */
    public void setStatus(final EMessageStatus aStatus) {
        // No transition rules are enforced here. Any status may replace any other, including a
        // return to WAITING_FOR_REFERENCE_UPDATE.
        status = aStatus;
    }

    /**
     * Foutcode ontvangen bij verzenden. Null indien er geen fout is opgetreden.
     *
     * @return Foutcode ontvangen bij verzenden. Null indien er geen fout is opgetreden.
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Zet Foutcode ontvangen bij verzenden. Null indien er geen fout is opgetreden.
     *
     * @param aErrorCode Foutcode ontvangen bij verzenden. Null indien er geen fout is opgetreden.
     */
    public void setErrorCode(final String aErrorCode) {
        // Set independently of errorText and the internal error. Clearing one leaves the others as
        // they were.
        errorCode = aErrorCode;
    }

    /**
     * Geef de foutmelding ontvangen bij verzenden.
     *
     * @return Geef de foutmelding ontvangen bij verzenden.
     */
    public String getErrorText() {
        return errorText;
    }

    /**
     * Zet de foutmelding ontvangen bij verzenden.
     *
     * @param aErrorText foutmelding ontvangen bij verzenden.
     */
    public void setErrorText(final String aErrorText) {
        // Mapped as a LOB, so unlike messageId its length is not limited by the column.
        errorText = aErrorText;
    }

    /**
     * Geef Datum/tijd waarop dit bericht verzonden is.
     *
     * @return Datum/tijd waarop dit bericht verzonden is.
     */
    public OffsetDateTime getSentOn() {
        return sentOn;
    }

    /**
     * Zet Datum/tijd waarop dit bericht verzonden is.
     *
     * @param aDateTime Datum/tijd waarop dit bericht verzonden is.
     */
    public void setSentOn(final OffsetDateTime aDateTime) {
        // Null until set. Nothing here checks that it falls after createdOn.
        sentOn = aDateTime;
    }

    /**
     * Geef de identifier van het antwoordbericht, indien ontvangen.
     *
     * @return Geef de identifier van het antwoordbericht, indien ontvangen.
     */
    public String getResponseMessageId() {
        return responseMessageId;
    }

    /**
     * Zet Identifier van het antwoordbericht, indien ontvangen.
     *
     * @param aMessageId Identifier van het antwoordbericht, indien ontvangen.
     */
    public void setResponseMessageId(final String aMessageId) {
        // response_message_id is unique across all summaries, so reusing a value held by another
        // row fails when the change is written to the database. The column holds at most 15
        // characters.
        responseMessageId = aMessageId;
    }

    /**
     * Datum/tijd waarop het antwoord van dit bericht is ontvangen.
     *
     * @return Datum/tijd waarop het antwoord van dit bericht is ontvangen.
     */
    public OffsetDateTime getResponseReceivedOn() {
        return responseReceivedOn;
    }

    /**
     * Zet Datum/tijd waarop het antwoord van dit bericht is ontvangen.
     *
     * @param aDateTime Datum/tijd waarop het antwoord van dit bericht is ontvangen.
     */
    public void setResponseReceivedOn(final OffsetDateTime aDateTime) {
        responseReceivedOn = aDateTime;
    }

    /**
     * Geef de unique external identification for this message.
     *
     * @return unique external identification for this message.
     */
    public String getExternalIdentification() {
        return externalIdentification;
    }

    /**
     * Zet unique external identification for this message.
     *
     * @param sourceIdentification unique external identification for this message.
     */
    public void setExternalIdentification(final String sourceIdentification) {
        externalIdentification = sourceIdentification;
    }

    /**
     * Geef de Reporting-Unit waarvoor dit bericht gemaakt is.
     *
     * @return Geef de Reporting-Unit waarvoor dit bericht gemaakt is.
     */
    public int getReportingUnitId() {
        return reportingUnitId;
    }

    /**
     * Geef de notificationType: NEW, MODIFICATION, RESTART, INTERRUPTION, END_OF_VOYAGE, CANCELLATION.
     *
     * @return the notificationType: NEW, MODIFICATION, RESTART, INTERRUPTION, END_OF_VOYAGE, CANCELLATION.
     */
    public EMessageNotificationType getNotificationType() {
        return notificationType;
    }

    /**
     * Set the unique identifier for this message.
     *
     * @param messageId the unique identifier
     */
    public void setMessageId(final String messageId) {
        // The column holds at most 15 characters and must be unique among all summaries.
        this.messageId = messageId;
    }

    /**
     * Get the internal error message based on the diagnose of an error during the processing of the message.
     *
     * @return the error message or null if there is no error message
     */
    public IErrorMessage getInternalErrorMessage() {
        // Returns null only when no internal error was ever set on this summary.
        return internalErrorMessage == null ? null : internalErrorMessage.getErrorMessage();
    }

    /**
     * Set the internal error message for this message.
     *
     * @param errorMessage the error message
     */
    public void setInternalErrorMessage(final IErrorMessage errorMessage) {
        // A null argument clears the error.
        this.internalErrorMessage = errorMessage == null ? null : new DBErrorMessage(errorMessage);
    }

    /**
     * Get the optional provider name. This is just for logging and reporting purpose and is not required by any service.
     *
     * @return the provider name
     */
    public String getProviderName() {
        return providerName;
    }

    /**
     * Set the optional provider name.
     *
     * @param provName the provider name
     */
    public void setProviderName(final String provName) {
        // The column holds at most 70 characters.
        providerName = provName;
    }

    /**
     * Get the operational status of the reporting unit at the moment this message is created.
     *
     * @return the operational status
     */
    public EOperationalStatus getOperationalStatus() {
        return operationalStatus;
    }

    /**
     * Set the operational status of the reporting unit when this message is created.
     *
     * @param operationalStatus the status
     */
    public void setOperationalStatus(final EOperationalStatus operationalStatus) {
        // Replaces the snapshot taken in the constructor.
        this.operationalStatus = operationalStatus;
    }

    /**
     * Get the flag indicating whether the reporting unit connected to this message, can be archived if the message is
     * a CMNI with notification type 'END_OF_VOYAGE' and has the status set to 'REPORTED'.
     *
     * @return True if the status can be set to archived, false otherwise.
     */
    public boolean getArchiveIfReportedEnd() {
        // Only the stored flag. This class itself checks neither the notification type nor the
        // status.
        return archiveIfReportedEnd;
    }
}

/*
 * Tracks the life cycle of sent ERI messages by updating their stored message summaries as
 * transport notifications arrive. A summary moves from UNREPORTED to REPORTED when a response is
 * expected, or straight to CONFIRMED when none is. A response then moves REPORTED to CONFIRMED or
 * REJECTED, and a send failure moves UNREPORTED to FAILED. A notification whose summary has any
 * other status is logged and ignored. Each outcome goes through handleResponse, which derives the
 * reporting unit's new operational status and may archive the dossier's reporting units.
 */
package nl.raldarel.bics2.applic.persistence.facade;

import com.google.common.base.Preconditions;

import java.time.OffsetDateTime;
import java.util.Collection;

import nl.raldarel.bics2.applic.entity.message.EMessageStatus;
import nl.raldarel.bics2.applic.entity.message.MessageSummary;
import nl.raldarel.bics2.applic.persistence.dao.MessageSummaryDao;
import nl.raldarel.bics2.applic.persistence.helper.ReportingUnitHelper;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.comm.ECLError;
import nl.raldarel.bics2.common.access.comm.EriResponse;
import nl.raldarel.bics2.common.access.comm.IEriNotificationHandler;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Handler for file message notifications.
 * 
 */
public final class FileMessageNotificationHandler implements IEriNotificationHandler {

	private static final Logger LOG = Log.getLogger();

    private final MessageSummaryDao messageSummaryDao;
    private final ReportingUnitHandler reportingUnitHandler;
    
    /** Constructor */
    public FileMessageNotificationHandler(IDataTx dataTx) {
        messageSummaryDao = new MessageSummaryDao(dataTx);
        reportingUnitHandler = new ReportingUnitHandler(dataTx);
    }

    /** {@inheritDoc} */
    @Override
    public void messageSent(String messageId, boolean responseExpected) {
        LOG.debug("Received message send notification. MessageId: {} responseExpected: {}", messageId, responseExpected);
        
        MessageSummary msgSummary = messageSummaryDao.findByMessageId(messageId);
        // Unlike the other notifications, an unknown message ID here is not logged and skipped;
        // Preconditions fails with a NullPointerException instead.
        Preconditions.checkNotNull(msgSummary, "Message summary not found for messageId: " + messageId);
        // Only an UNREPORTED summary is processed, so a repeated send notification does not
        // overwrite the sent time or status.
        if (msgSummary.getStatus() != EMessageStatus.UNREPORTED) {
            LOG.info("Ignoring 'message sent' event for reporting unit {}: summary status = {}", msgSummary.getReportingUnitId(), msgSummary.getStatus());
            return;
        }
        
        // The same timestamp is used for the sent time and, when a response is expected, for the
        // reporting unit's last modification.
        OffsetDateTime now = OffsetDateTime.now();
        msgSummary.setSentOn(now);
        if (responseExpected) {
            msgSummary.setStatus(EMessageStatus.REPORTED);
            ReportingUnitEntity reportingUnit = getReportingUnit(msgSummary);
            if (reportingUnit != null) {
                reportingUnit.setLastModified(now);
            }
        } else {
            // With no response expected, the send counts as accepted, so the operational status
            // moves on at once, as if a positive response had arrived.
            msgSummary.setStatus(EMessageStatus.CONFIRMED);
            handleResponse(msgSummary, true);
        }
    }

    /** Retrieves reporting unit from message summary */
    private ReportingUnitEntity getReportingUnit(MessageSummary msgSummary) {
        int reportUnitId = msgSummary.getReportingUnitId();
        EMessageType messageType = msgSummary.getMessageType();

        ReportingUnitEntity reportingUnit = reportingUnitHandler.getReportingUnit(reportUnitId, messageType);
        if (reportingUnit == null) {
            LOG.warn("Cannot find reporting unit for response message. reporting unit: {} message type: {}", reportUnitId, messageType);
        }
        return reportingUnit;
    }

    /** {@inheritDoc} */
    @Override
    public boolean responseReceived(EriResponse response) {
        boolean isAccepted = response.isAccepted();
        LOG.debug("Received response message. MessageId: {} accepted: {}", response.getMessageId(), isAccepted);
        
        // The response points to the original message through its previous message ID, and the
        // summary is looked up under that ID.
        MessageSummary msgSummary = messageSummaryDao.findByMessageId(response.getPreviousMessageId());
        if (msgSummary == null) {
            LOG.warn("Received a response for an unknown message with ID {}", response.getPreviousMessageId());
            // Returns false only for an unknown message. A response for a summary that is not in
            // REPORTED status is ignored but still returns true.
            return false;
        }

        if (msgSummary.getStatus() != EMessageStatus.REPORTED) {
            LOG.info("Ignoring 'response received' event for reporting unit {}: summary status = {}", msgSummary.getReportingUnitId(), msgSummary.getStatus());
            return true;
        }
        
        msgSummary.setStatus(isAccepted ? EMessageStatus.CONFIRMED : EMessageStatus.REJECTED);
        msgSummary.setResponseMessageId(response.getMessageId());
        msgSummary.setErrorCode(response.getErrorCode());
        msgSummary.setErrorText(response.getErrorText());
        msgSummary.setResponseReceivedOn(OffsetDateTime.now());
        
        handleResponse(msgSummary, isAccepted);
        return true;
    }

    /** Handle the response: update the operational status and close the file when its end is reported. */
    private void handleResponse(MessageSummary msgSummary, boolean isAccepted) {
        ReportingUnitEntity reportingUnit = getReportingUnit(msgSummary);
        if (reportingUnit == null) {
            return;
        }

        // The new operational status depends on the unit's current status, the status before it,
        // and whether the message was accepted. It is written to both the reporting unit and the
        // summary.
        EOperationalStatus previousStatus = ReportingUnitHelper.getPreviousStatus(reportingUnitHandler, reportingUnit);
        EOperationalStatus newState = ReportingUnitHelper.getOperationalStatusForResponse(reportingUnit.getOperationalStatus().getValue(), previousStatus, isAccepted);
        reportingUnit.setOperationalStatus(newState);
        msgSummary.setOperationalStatus(newState);
        
        // The file is closed only when the summary asked for it and the outcome moved the unit to
        // ACTIVE_REPORTED_END.
        if (msgSummary.getArchiveIfReportedEnd() && newState == EOperationalStatus.ACTIVE_REPORTED_END) {
            closeFile(reportingUnit.getDossierId());
        }
    }

    private void closeFile(int dossierId) {
        // Archives every reporting unit of the dossier, not only the one that got the response. A
        // ValidationException is logged and swallowed, so handling of the notification still
        // completes.
        Collection<ReportingUnitEntity> reportingUnits = reportingUnitHandler.getReportingUnitsByDossierId(dossierId);
        try {
            ReportingUnitActions.archiveReportingUnits(() -> reportingUnits);
        } catch (ValidationException e) {
            LOG.warn("Could not close reporting units with dossier ID: {}", dossierId, e);
        }
    }
    
    /** {@inheritDoc} */
    @Override
    public void messageFailed(String messageId, ECLError error, String errorMessage) {
        MessageSummary msgSummary = messageSummaryDao.findByMessageId(messageId);
        if (msgSummary == null) {
            LOG.warn("Received a failure for an unknown message with ID {}", messageId);
            return;
        }

        if (msgSummary.getStatus() != EMessageStatus.UNREPORTED) {
            LOG.info("Ignoring 'message failed' event for reporting unit {}: summary status = {}", msgSummary.getReportingUnitId(), msgSummary.getStatus());
            return;
        }

        msgSummary.setStatus(EMessageStatus.FAILED);
        msgSummary.setInternalErrorMessage(error);
        msgSummary.setErrorText(errorMessage);
        // A send failure is treated as a rejection when the operational status is updated.
        handleResponse(msgSummary, false);
    }

}

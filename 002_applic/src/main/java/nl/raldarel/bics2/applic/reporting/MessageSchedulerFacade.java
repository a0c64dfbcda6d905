/*
 * Works through queued messages with status WAITING_FOR_REFERENCE_UPDATE, one per call: it takes
 * the first such message summary, loads its reporting unit, refreshes the owning file's reference
 * data, validates, and sends through an ERINOT or PAXLST sender chosen by message type. On success
 * the summary gets the returned message ID and status UNREPORTED, and the unit takes the
 * operational status of the notification type. On a ValidationException an event log entry is
 * written, the summary is marked FAILED and the unit's status is rolled back via
 * ReportingUnitHelper. Other exceptions propagate and leave the summary waiting.
 */
package nl.raldarel.bics2.applic.reporting;

import com.google.common.base.Preconditions;

import nl.raldarel.bics2.applic.common.IDomainEntityResolver;
import nl.raldarel.bics2.applic.entity.message.EAMMessageSource;
import nl.raldarel.bics2.applic.entity.message.EMessageNotificationType;
import nl.raldarel.bics2.applic.entity.message.EMessageStatus;
import nl.raldarel.bics2.applic.entity.message.MessageSummary;
import nl.raldarel.bics2.applic.persistence.access.IEventLogFacade;
import nl.raldarel.bics2.applic.persistence.access.IMessageSchedulerFacade;
import nl.raldarel.bics2.applic.persistence.dao.MessageSummaryDao;
import nl.raldarel.bics2.applic.persistence.facade.CompoundEntityHandler;
import nl.raldarel.bics2.applic.persistence.facade.ReportingUnitHandler;
import nl.raldarel.bics2.applic.persistence.helper.ReportingUnitHelper;
import nl.raldarel.bics2.applic.reporting.refresh.BicsFileRefresher;
import nl.raldarel.bics2.applic.reporting.refresh.IBicsFileRefresher;
import nl.raldarel.bics2.applic.validation.FileValidationHandler;
import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.comm.IEriReportingHandler;
import nl.raldarel.bics2.common.access.comm.IEriReportingHandlerSupplier;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.reference.ReferenceDataRefresher;
import nl.raldarel.bics2.common.entity.EventLog;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.file.BicsFile;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.common.type.VersionInfo;
import nl.raldarel.bics2.common.web.CallOriginThreadLocal;
import nl.raldarel.bics2.common.web.ECallOrigin;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * {@link IMessageSchedulerFacade} implementation.
 */
public final class MessageSchedulerFacade implements IMessageSchedulerFacade
{
    private static final Logger LOG = Log.getLogger();

    /**
     * Obtained once for this transaction; getSender asks it for a provider-specific ERINOT or
     * PAXLST handler on every send.
     */
    private final IEriReportingHandler eriReportingHandler;
    private final MessageSummaryDao messageSummaryDao;
    private final ReportingUnitHandler reportingUnitHandler;
    private final FileValidationHandler fileValidationHandler;
    private final CompoundEntityHandler compoundEntityHandler;
    private final IBicsFileRefresher referenceDataRefresher;
    private final IEventLogFacade eventLogFacade;
    /**
     * Release information, used only to build the Common Access Reference of a file sent for the
     * first time.
     */
    private final VersionInfo versionInfo;

    /**
     * Creates a new facade.
     * 
     * @param dataTx transaction to use
     * @param eriReportingHandlerSupplier supplier of ERI reporting handlers
     * @param domainEntityResolver resolver for reference data domain entities
     * @param configQueryService query service for config items
     * @param eventLogFacade event log facade
     * @param versionInfo release information
     */
    public MessageSchedulerFacade(
            IDataTx dataTx,
            IEriReportingHandlerSupplier eriReportingHandlerSupplier,
            IDomainEntityResolver domainEntityResolver,
            IConfigQueryService configQueryService,
            IEventLogFacade eventLogFacade,
            VersionInfo versionInfo)
    {
        // The ERI reporting handler, unit handler, DAO and compound handler are all built on this
        // one dataTx, so the entities read and changed during scheduling come from the same
        // transaction.
        this.eriReportingHandler = eriReportingHandlerSupplier.get(dataTx);
        this.eventLogFacade = eventLogFacade;
        this.versionInfo = versionInfo;
        this.referenceDataRefresher = new BicsFileRefresher(domainEntityResolver);
        this.fileValidationHandler = new FileValidationHandler(domainEntityResolver, configQueryService);
        this.reportingUnitHandler = new ReportingUnitHandler(dataTx);
        this.messageSummaryDao = new MessageSummaryDao(dataTx);
        this.compoundEntityHandler = new CompoundEntityHandler(dataTx, domainEntityResolver, configQueryService);
    }

    /**
     * Only checks whether such a message exists; schedulePendingMessage repeats the same query and
     * returns false if none is left by then.
     */
    @Override
    public boolean pendingMessagesAvailable()
    {
        return messageSummaryDao.findFirstByMessageStatus(EMessageStatus.WAITING_FOR_REFERENCE_UPDATE) != null;
    }

    /**
     * Handles at most one message per call. Returns true whenever a message was found, whether it
     * was sent or failed validation, and false only when nothing was waiting.
     */
    @Override
    public boolean schedulePendingMessage()
    {
        MessageSummary messageSummary = messageSummaryDao.findFirstByMessageStatus(
                EMessageStatus.WAITING_FOR_REFERENCE_UPDATE);
        if (messageSummary == null)
        {
            return false;
        }

        scheduleMessage(messageSummary);
        return true;
    }

    /**
     * Processes the supplied message by validating and sending it.
     *
     * @param summary the message to send
     * @throws java.lang.NullPointerException in case the reporting unit of the message doesn't exist
     */
    private void scheduleMessage(MessageSummary summary)
    {
        // Fails fast with a NullPointerException if the referenced unit does not exist; this
        // happens before the call origin is set, so no thread-local cleanup is needed on that
        // path.
        EMessageType msgType = summary.getMessageType();
        int reportingUnitId = summary.getReportingUnitId();
        EMessageNotificationType notificationType = summary.getNotificationType();
        ReportingUnitEntity reportingUnit = Preconditions.checkNotNull(
                reportingUnitHandler.getReportingUnit(reportingUnitId, msgType), 
                "reporting unit not found. Type: " + msgType + " id: " + reportingUnitId);

        // Messages from the web service run as SOAP, every other source as REST. The value stays
        // on the current thread only for this send, because the finally block always unsets it.
        ECallOrigin callOrigin = summary.getMessageSource() == EAMMessageSource.WEBSERVICE ? ECallOrigin.SOAP : ECallOrigin.REST;
        CallOriginThreadLocal.set(callOrigin);
        try
        {
            // refresh reference data
            CPBicsFile cpFile = checkAndUpdateReferenceData(reportingUnit);

            // validate and send the message
            String msgId = validateAndSend(cpFile, reportingUnit, msgType, notificationType);

            // A null ID leaves the summary in WAITING_FOR_REFERENCE_UPDATE, so the next run
            // selects the same message again.
            if (msgId != null)
            {
                // persist the sent message
                summary.setMessageId(msgId);
                // Setting the status to UNREPORTED moves the summary out of the waiting status, so
                // it is not scheduled again.
                reportingUnit.setOperationalStatus(notificationType.getOperationalStatus());
                reportingUnit.setNeedsUpdate(false);
                summary.setStatus(EMessageStatus.UNREPORTED);
            }
        }
        catch (ValidationException e)
        {
            LOG.info("Validation exception received when sending messages: " + e.getMessage(), e);

            // The entry is linked to the unit's file so the failure shows up for that file.
            addEventLog(e, reportingUnit);

            // Update the status to failed
            MessageSummary previousMessageSummary = reportingUnitHandler.getPreviousMessage(reportingUnit);
            // Same fallback as ReportingUnitHelper.getPreviousStatus: with no earlier message the
            // previous status is ACTIVE_UNREPORTED.
            EOperationalStatus previousStatus = previousMessageSummary == null
                ? EOperationalStatus.ACTIVE_UNREPORTED
                : previousMessageSummary.getOperationalStatus();
            // Rolls the unit back from its in-progress status. For example, ACTIVE_REPORTING_NEW
            // with no earlier message yields ACTIVE_UNREPORTED, and ACTIVE_REPORTING_INTERRUPTION
            // yields ACTIVE_REPORTED. Any other current status makes the helper throw
            // IllegalArgumentException, which is not caught here.
            EOperationalStatus failedStatus = ReportingUnitHelper.getOperationalStatusForSendFailure(
                    reportingUnit.getOperationalStatus().getValue(),
                    previousStatus);
            reportingUnit.setOperationalStatus(failedStatus);
            summary.setStatus(EMessageStatus.FAILED);
            summary.setInternalErrorMessage(e.getError());
        }
        finally
        {
            CallOriginThreadLocal.unset();
        }
    }

    /**
     * Finds the compound file through the unit's owning BicsFile, refreshes its reference data,
     * and lets validate() throw ValidationException when the refresh result does not pass. The
     * refreshed compound is what the sender is then built from.
     */
    private CPBicsFile checkAndUpdateReferenceData(ReportingUnitEntity reportingUnit)
            throws ValidationException
    {
        BicsFile bicsFile = ReportingUnitHelper.getBicsFile(reportingUnit);
        CPBicsFile cpFile = compoundEntityHandler.findBicsFile(bicsFile.getDossierId());
        
        ReferenceDataRefresher.IRefreshResult refreshResult = referenceDataRefresher.refresh(cpFile);
        refreshResult.validate();
        return cpFile;
    }
    
    /**
     * Validation runs before any send, so a unit that fails it never reaches the reporting
     * handler.
     */
    private String validateAndSend(CPBicsFile cpFile, ReportingUnitEntity reportingUnit, 
            EMessageType msgType, EMessageNotificationType notificationType) throws ValidationException
    {
        IReportingUnitSender sender = getSender(cpFile, reportingUnit, msgType);
        sender.validateForSend();

        return switch (notificationType)
        {
            case NEW -> {
                // The CAR is filled in only before a first send, and only when the file has none
                // yet.
                updateCommonAccessReference(cpFile);
                yield sender.sendNew();
            }
            // Modification and cancellation both refer to the ID of the message previously sent
            // for this unit.
            case MODIFICATION -> sender.sendModification(reportingUnitHandler.getPreviousMessageId(sender.getReportingUnit()));
            case CANCELLATION -> sender.sendCancelation(reportingUnitHandler.getPreviousMessageId(sender.getReportingUnit()));
            case END_OF_VOYAGE, RESTART, INTERRUPTION -> {
                // Only ERINOT handles these function types. The cast holds because getSender
                // builds an ErinotSender for ERINOT; for PAXLST nothing is sent and the message fails.
                if (msgType == EMessageType.ERINOT)
                {
                    yield ((ErinotSender) sender).sendErinot(
                            reportingUnitHandler.getPreviousMessageId(sender.getReportingUnit()), 
                            notificationType.toMessageFunctionType());
                }
                throw new ValidationException(EAMError.PROVIDER_MESSAGE_NOT_SUPPORTED);
            }
            // Reached only for notification types not listed above. This IllegalArgumentException
            // is not caught by scheduleMessage and leaves the summary waiting.
            default -> throw new IllegalArgumentException("Unhandled notification type: " + notificationType);
        };
    }
    
    private IReportingUnitSender getSender(
            CPBicsFile cpFile,
            ReportingUnitEntity repUnit,
            EMessageType messageType) throws ValidationException
    {
        // Resolving the provider can throw ValidationException itself, which scheduleMessage
        // treats as a failed send.
        Provider provider = fileValidationHandler.getValidatedProvider(repUnit);
        return switch (messageType)
        {
            // Each sender wraps the compound child whose key equals the unit's primary key, so the
            // message is built from the just-refreshed data.
            case ERINOT -> new ErinotSender(cpFile.getCargoVoyage(repUnit.getPrimaryKey()), 
                    eriReportingHandler.getErinotReportingHandler(provider), 
                    fileValidationHandler);
            case PAXLST -> new PaxlstSender(cpFile.getPersonExtension(repUnit.getPrimaryKey()), 
                    eriReportingHandler.getPaxlstReportingHandler(provider));
            default -> throw new IllegalArgumentException("No sender found for message type: " + messageType);
        };
    }

    /**
     * getBicsFile throws IllegalArgumentException for message types other than ERINOT and PAXLST,
     * and that exception would escape the catch block in scheduleMessage.
     */
    private void addEventLog(ValidationException e,
            ReportingUnitEntity reportingUnit)
    {
        // Add event log
        EventLog eventLog = new EventLog("Cannot send message: " + e.getMessage() + " error code: " + e.getError());
        eventLog.setInternalErrorMessage(e.getError());
        eventLog.setFile(ReportingUnitHelper.getBicsFile(reportingUnit));
        eventLogFacade.addEventLog(eventLog);
    }
    
    /**
     * The CAR is built from the release, the naming vessel's hull, the file's creation time and
     * its primary key. For example, key 12345 contributes its last three digits, 345. Once a CAR
     * is set it is never regenerated here.
     */
    private void updateCommonAccessReference(CPBicsFile cpFile)
    {
        BicsFile entity = cpFile.entity();
        if (entity.getCommonAccessReference() == null)
        {
            Hull hull = cpFile.getCPCargoVoyage().namingVessel().getHull();
            CommonAccessReferenceGenerator generator = new CommonAccessReferenceGenerator(
                    versionInfo, hull, entity.getCreatedOn(), entity.getPrimaryKey());
            entity.setCommonAccessReference(generator.getCommonAccessReference());
        }
    }
}

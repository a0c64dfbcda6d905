/*
 * Carries out SPA reporting actions on one reporting unit, found by id and message type, and
 * records the outcome on the unit and its message summaries. Sending is handed to a
 * ReportingHandler, always with SPA-sourced reporting attributes. Manual confirm and reject
 * instead update the unit's operational status and its latest MessageSummary. All helpers are
 * built on the one IDataTx given to the constructor. resendNew relies on the resending flag that
 * updateReportingUnit sets, and then goes through reportMessage.
 */
package nl.raldarel.bics2.applic.persistence.facade;

import com.google.common.base.Preconditions;

import java.time.OffsetDateTime;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import nl.raldarel.bics2.api.model.AdditionalMessageInfo;
import nl.raldarel.bics2.applic.common.IDomainEntityResolver;
import nl.raldarel.bics2.applic.entity.message.EAMMessageSource;
import nl.raldarel.bics2.applic.entity.message.EMessageNotificationType;
import nl.raldarel.bics2.applic.entity.message.EMessageStatus;
import nl.raldarel.bics2.applic.entity.message.MessageSummary;
import nl.raldarel.bics2.applic.entity.message.ReportingAttributes;
import nl.raldarel.bics2.applic.persistence.dao.MessageSummaryDao;
import nl.raldarel.bics2.applic.persistence.helper.ReportingUnitHelper;
import nl.raldarel.bics2.applic.reporting.ReportingPointLogic;
import nl.raldarel.bics2.applic.reporting.ReportingUnitVisitor;
import nl.raldarel.bics2.applic.validation.AMValidator;
import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.comm.IEriMessageValidationService;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.common.util.Objects;

/**
 * Facade that handles application business logic related to SPA reporting.
 */
public final class FileSpaReportingFacade implements ISpaReportingFacade
{
    /**
     * Shared by every send in this facade, so each reported message is tagged with the SPA source.
     */
    private static final ReportingAttributes SPA_REPORTING_ATTRIBUTES = new ReportingAttributes(EAMMessageSource.SPA);
    private final ReportingHandler reportingHandler;
    private final IReferenceQueryService referenceQueryService;
    private final ReportingUnitHandler reportingUnitHandler;
    private final MessageSummaryDao messageSummaryDao;
    /**
     * Used only when a unit has no first reporting point, to derive the Location that reporting
     * point suggestions are based on.
     */
    private final ReportingUnitVisitor reportingUnitVisitor = new ReportingUnitVisitor();

    /**
     * Construct
     * @param dataTx the data transaction
     * @param domainEntityResolver the domain entity resolver
     * @param configQueryService the config query service
     * @param referenceQueryService the reference query service
     * @param eriValidationService the eri validation service
     */
    public FileSpaReportingFacade(IDataTx dataTx, IDomainEntityResolver domainEntityResolver, IConfigQueryService configQueryService,
            IReferenceQueryService referenceQueryService, IEriMessageValidationService eriValidationService)
    {
        this.referenceQueryService = referenceQueryService;
        // The handler, reporting handler and summary DAO all get the same dataTx, so the units
        // they load and change belong to one transaction.
        reportingUnitHandler = new ReportingUnitHandler(dataTx);
        reportingHandler = new ReportingHandler(dataTx, domainEntityResolver, configQueryService, eriValidationService, referenceQueryService);
        messageSummaryDao = new MessageSummaryDao(dataTx);
    }

    @Override
    public String reportMessage(int reportingUnitId, String reportingPointId, EMessageType messageType,
            AdditionalMessageInfo additionalMessageInfo, EMessageNotificationType messageNotificationType) throws ValidationException
    {
        // checkNotNull throws NullPointerException for an unknown id/type pair, before any
        // ValidationException can be raised.
        ReportingUnitEntity reportingUnit = Preconditions.checkNotNull(reportingUnitHandler.getReportingUnit(reportingUnitId, messageType));
        // Only NEW notifications resolve a first reporting point; repeat and end-of-voyage
        // messages keep whatever point the unit already holds.
        if (messageNotificationType == EMessageNotificationType.NEW)
        {
            // Combines the point found by traffic center id with the unit's stored point; a null
            // outcome means neither gave a point.
            ReportingPoint frp = Objects.findNonNull(referenceQueryService.findReportingPointByTrafficCenter(reportingPointId),
                reportingUnit.getFirstReportingPoint());
            if (frp == null)
            {
                throw new ValidationException(EAMError.NO_FIRST_REPORTING_POINT_SELECTED);
            }
            // Stored on the unit before sending, so the ReportingHandler reports to this point.
            reportingUnit.setFirstReportingPoint(frp);
        }
        // The handler's result string is returned unchanged to the caller.
        return reportingHandler.reportMessage(reportingUnit, additionalMessageInfo, SPA_REPORTING_ATTRIBUTES, messageNotificationType);
    }

    @Override
    public void updateReportingUnit(int reportingUnitId, String firstReportingPointId, EMessageType messageType) throws ValidationException
    {
        ReportingUnitEntity reportingUnit = Preconditions.checkNotNull(reportingUnitHandler.getReportingUnit(reportingUnitId, messageType));
        // A unit that is not resendable is rejected before the new point is looked up, so nothing
        // on it is changed.
        AMValidator.checkResendable(reportingUnit);

        ReportingPoint frp = referenceQueryService.findReportingPointByTrafficCenter(firstReportingPointId);
        // An unknown id gives REPORTING_POINT_NOT_FOUND; unlike reportMessage there is no fallback
        // to the unit's stored point.
        if (frp == null)
        {
            throw new ValidationException(EAMError.REPORTING_POINT_NOT_FOUND);
        }
        // The resending flag is what resendNew later checks to reset the unit to
        // ACTIVE_UNREPORTED.
        reportingUnit.getOperationalStatus().setResending(true);
        reportingUnit.setFirstReportingPoint(frp);
        // This cast treats every ERINOT unit as a CargoVoyage; the override flag is cleared after
        // the point was set explicitly above.
        if (messageType == EMessageType.ERINOT)
        {
            ((CargoVoyage) reportingUnit).setFirstReportingPointOverridden(false);
        }
    }

    @Override
    public String resendNew(int reportingUnitId, String firstReportingPointId, EMessageType messageType, AdditionalMessageInfo additionalMessageInfo)
            throws ValidationException
    {
        ReportingUnitEntity reportingUnit = Preconditions.checkNotNull(reportingUnitHandler.getReportingUnit(reportingUnitId, messageType));
        // A unit marked by updateReportingUnit is reset first. The status is replaced, then the
        // flag is cleared on the status the unit now holds, so the NEW report starts from an
        // unreported, non-resending state.
        if (reportingUnit.getOperationalStatus().isResending())
        {
            reportingUnit.setOperationalStatus(EOperationalStatus.ACTIVE_UNREPORTED);
            reportingUnit.getOperationalStatus().setResending(false);
        }
        // Goes through reportMessage with NEW, which loads the unit again and resolves the first
        // reporting point once more.
        return reportMessage(reportingUnitId, firstReportingPointId, messageType, additionalMessageInfo, EMessageNotificationType.NEW);
    }

    @Override
    public void reportEndAndArchiveFile(int reportingUnitId, EMessageType messageType, AdditionalMessageInfo additionalMessageInfo)
            throws ValidationException
    {
        ReportingUnitEntity reportingUnit = Preconditions.checkNotNull(reportingUnitHandler.getReportingUnit(reportingUnitId, messageType));
        // Unlike reportMessage, this passes an extra true argument to the handler and discards the
        // returned result.
        reportingHandler.reportMessage(reportingUnit, additionalMessageInfo, SPA_REPORTING_ATTRIBUTES, EMessageNotificationType.END_OF_VOYAGE, true);
    }

    @Override
    public void manuallyConfirm(int reportingUnitId, EMessageType messageType) throws ValidationException
    {
        ReportingUnitEntity reportingUnit = reportingUnitHandler.getReportingUnit(reportingUnitId, messageType);
        // Checks whether the unit can be confirmed manually before any status or summary is
        // changed.
        AMValidator.checkCanManuallyConfirm(reportingUnit);

        EOperationalStatus previousStatus = ReportingUnitHelper.getPreviousStatus(reportingUnitHandler, reportingUnit);
        // The next status is derived from the current status value and the previous status; true
        // marks a confirmation, where manuallyReject passes false.
        EOperationalStatus status = ReportingUnitHelper.getOperationalStatusForResponse(reportingUnit.getOperationalStatus().getValue(), previousStatus, true);
        reportingUnit.setOperationalStatus(status);
        // Only the most recent summary for this unit and message type is updated, getting
        // CONFIRMED_MANUALLY, the current time and the new status.
        MessageSummary msgSum = messageSummaryDao.findLastSummary(reportingUnit.getPrimaryKey(), messageType);
        msgSum.setStatus(EMessageStatus.CONFIRMED_MANUALLY);
        msgSum.setResponseReceivedOn(OffsetDateTime.now());
        msgSum.setOperationalStatus(status);
        // Archiving needs both conditions: the summary was flagged to archive on reported end, and
        // confirming moved the unit to ACTIVE_REPORTED_END.
        if (msgSum.getArchiveIfReportedEnd() && status == EOperationalStatus.ACTIVE_REPORTED_END)
        {
            archiveFile(reportingUnit.getDossierId());
        }
    }

    private void archiveFile(int dossierId) throws ValidationException
    {
        // Every reporting unit of the dossier is archived, not only the confirmed one; the
        // collection is fetched once and handed over through a supplier lambda.
        Collection<ReportingUnitEntity> reportingUnits = reportingUnitHandler.getReportingUnitsByDossierId(dossierId);
        ReportingUnitActions.archiveReportingUnits(() -> reportingUnits);
    }

    @Override
    public void manuallyReject(int reportingUnitId, EMessageType messageType) throws ValidationException
    {
        ReportingUnitEntity reportingUnit = reportingUnitHandler.getReportingUnit(reportingUnitId, messageType);
        AMValidator.checkCanManuallyReject(reportingUnit);

        EOperationalStatus previousStatus = ReportingUnitHelper.getPreviousStatus(reportingUnitHandler, reportingUnit);
        // false marks a rejection, so the status is derived the same way as in manuallyConfirm but
        // for a rejected response.
        EOperationalStatus status = ReportingUnitHelper.getOperationalStatusForResponse(reportingUnit.getOperationalStatus().getValue(), previousStatus,
            false);
        reportingUnit.setOperationalStatus(status);
        // As with confirmation, only the latest summary gets REJECTED_MANUALLY; a reject never
        // archives.
        MessageSummary msgSum = messageSummaryDao.findLastSummary(reportingUnit.getPrimaryKey(), messageType);
        msgSum.setStatus(EMessageStatus.REJECTED_MANUALLY);
        msgSum.setResponseReceivedOn(OffsetDateTime.now());
        msgSum.setOperationalStatus(status);
    }

    @Override
    public IMessageSendInfo getSendInfo(int reportingUnitId, EMessageType messageType)
    {
        ReportingUnitEntity reportingUnit = reportingUnitHandler.getReportingUnit(reportingUnitId, messageType);
        // Fails fast with the id in the message when no unit matches.
        Preconditions.checkNotNull(reportingUnit, "Reporting unit not found for id " + reportingUnitId);
        // Suggestions are computed once, here. The returned object hands back that same list on
        // every call, while cc addresses are read from the unit each time.
        List<ReportingPoint> frpSuggestions = getFrpSuggestions(reportingUnit, messageType);
        return new IMessageSendInfo()
        {
            @Override
            public List<String> getCcAddresses()
            {
                return reportingUnit.getCcEmailAddresses();
            }

            @Override
            public List<ReportingPoint> getReportingPointSuggestions()
            {
                return frpSuggestions;
            }
        };
    }

    private List<ReportingPoint> getFrpSuggestions(ReportingUnitEntity reportingUnit, EMessageType messageType)
    {
        // A unit that already has a first reporting point gets only that point as its suggestion,
        // and no Location lookup happens.
        ReportingPoint result = reportingUnit.getFirstReportingPoint();
        if (result != null)
        {
            return List.of(result);
        }
        // Otherwise the visitor derives a Location from the unit, and the suggestions for that
        // location and message type are fetched.
        Location l = reportingUnitVisitor.visit(reportingUnit);
        List<ReportingPoint> rps = getReportingPointSuggestions(l, messageType);
        // ERINOT gets a suggestion only when it is unambiguous: exactly one exit and exactly one
        // suggested point. For example, 2 exits or 3 suggestions give an empty list, while other
        // message types get every suggestion.
        if (messageType == EMessageType.ERINOT && (l.getExits() != 1 || rps.size() != 1))
        {
            return Collections.emptyList();
        }
        return rps;
    }

    private List<ReportingPoint> getReportingPointSuggestions(Location location, EMessageType messageType)
    {
        // A new ReportingPointLogic is created on each call, using this facade's reference query
        // service.
        return new ReportingPointLogic(referenceQueryService).getReportingPointSuggestions(location, messageType);
    }

    @Override
    public List<MessageSummary> getMessageSummaries(int reportUnitId, EMessageType messageType)
    {
        // Returns every summary for the unit and message type, unlike the manual actions, which
        // touch only the last one.
        return messageSummaryDao.findSummaries(reportUnitId, messageType);
    }
}

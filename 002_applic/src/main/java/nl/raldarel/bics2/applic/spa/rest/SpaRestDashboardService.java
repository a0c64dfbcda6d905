/*
 * Exposes the SPA dashboard over REST: reporting, resending, manual confirm or reject, archiving
 * and deleting of files, plus send info, communication history, cargo and file summaries. Each
 * endpoint converts the API message enums to their entity counterparts through the mappers, calls
 * the dashboard or summary controller, and wraps any result in a 200 response. The controller
 * methods take reporting unit ids as int, so a null Integer id from the request fails with a
 * NullPointerException when it is unboxed.
 */
package nl.raldarel.bics2.applic.spa.rest;

import jakarta.ws.rs.core.Response;

import java.time.ZonedDateTime;
import java.util.List;

import nl.raldarel.bics2.api.DashboardApiService;
import nl.raldarel.bics2.api.NotFoundException;
import nl.raldarel.bics2.api.model.AdditionalMessageInfo;
import nl.raldarel.bics2.api.model.Consignment;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.EMessageNotificationType;
import nl.raldarel.bics2.api.model.EMessageType;
import nl.raldarel.bics2.api.model.ESummaryViewType;
import nl.raldarel.bics2.api.model.FileSummary;
import nl.raldarel.bics2.api.model.MessageInfo;
import nl.raldarel.bics2.api.model.SendInfo;
import nl.raldarel.bics2.api.model.SummaryResponse;
import nl.raldarel.bics2.applic.spa.file.convert.MessageNotificationTypeMapper;
import nl.raldarel.bics2.applic.spa.file.convert.MessageTypeMapper;
import nl.raldarel.bics2.applic.spa.file.summary.ISummaryController;

public final class SpaRestDashboardService extends DashboardApiService {
    private final IDashboardController dashboardController;
    private final ISummaryController summaryController;

    public SpaRestDashboardService(IDashboardController dashboardController, ISummaryController summaryController) {
        this.dashboardController = dashboardController;
        this.summaryController = summaryController;
    }

    @Override
    public Response getSendInfo(Integer reportingUnitId, EMessageType messageType, ELanguage language, Context context) {
        // The API message type is mapped to the entity enum before the controller sees it. The
        // language is passed through as it is, because the controller takes the API ELanguage.
        final SendInfo sendInfo = dashboardController.getSendInfo(reportingUnitId,
                MessageTypeMapper.toEntity(messageType), language);
        return Response.ok(sendInfo).build();
    }

    @Override
    public Response getSummaries(ESummaryViewType view, ELanguage language, Context context) {
        // The epoch-second timestamp is read before the summaries are fetched, so the data is at
        // least as recent as the stamp. The zone used by now() does not change an epoch value.
        final long timestamp = ZonedDateTime.now().toEpochSecond();
        final List<FileSummary> summaries = summaryController.getSummaries(view, language);
        final SummaryResponse summaryResponse = new SummaryResponse().timestamp(timestamp).summaries(summaries);
        return Response.ok(summaryResponse).build();
    }

    @Override
    public Response manuallyConfirm(Integer reportingUnitId, EMessageType messageType, Context context) {
        dashboardController.forceConfirm(reportingUnitId, MessageTypeMapper.toEntity(messageType));
        return Response.ok().build();
    }

    @Override
    public Response manuallyReject(Integer reportingUnitId, EMessageType messageType, Context context) {
        dashboardController.forceReject(reportingUnitId, MessageTypeMapper.toEntity(messageType));
        return Response.ok().build();
    }

    @Override
    public Response report(Integer reportingUnitId, EMessageType messageType,
            EMessageNotificationType messageNotificationType, AdditionalMessageInfo additionalMessageInfo,
            Context context) {
        // A plain report sends null as the first reporting point and uses the notification type
        // chosen by the client, mapped to the entity enum.
        dashboardController.reportMessage(reportingUnitId, null, MessageTypeMapper.toEntity(messageType),
                additionalMessageInfo, MessageNotificationTypeMapper.toEntity(messageNotificationType));
        return Response.ok().build();
    }

    @Override
    public Response reportEndAndArchive(Integer reportingUnitId, EMessageType messageType,
            AdditionalMessageInfo additionalMessageInfo, Context context) {
        dashboardController.reportEndAndArchiveFile(reportingUnitId, MessageTypeMapper.toEntity(messageType),
                additionalMessageInfo);
        return Response.ok().build();
    }

    @Override
    public Response reportNew(Integer reportingUnitId, String firstReportingPointId, EMessageType messageType,
            AdditionalMessageInfo additionalMessageInfo, Context context) {
        // Unlike report, reportNew forwards the first reporting point and fixes the notification
        // type to NEW. The entity enum is fully qualified because the API enum with the same
        // simple name is imported.
        dashboardController.reportMessage(reportingUnitId, firstReportingPointId,
                MessageTypeMapper.toEntity(messageType), additionalMessageInfo,
                nl.raldarel.bics2.applic.entity.message.EMessageNotificationType.NEW);
        return Response.ok().build();
    }

    @Override
    public Response resend(Integer reportingUnitId, String firstReportingPointId, EMessageType messageType,
            AdditionalMessageInfo additionalMessageInfo, Context context) {
        // Unlike reportNew, resend passes no notification type to the controller.
        dashboardController.resendNew(reportingUnitId, firstReportingPointId,
                MessageTypeMapper.toEntity(messageType), additionalMessageInfo);
        return Response.ok().build();
    }

    @Override
    public Response getCargo(Integer dossierId, ELanguage language, Context context) {
        // The dossier id stays an Integer on this path, so a null id is passed on rather than
        // failing at unboxing.
        List<Consignment> cargoList = dashboardController.getCargoList(dossierId, language);
        return Response.ok(cargoList).build();
    }

    @Override
    public Response archive(Integer id, Context context) throws NotFoundException {
        dashboardController.archiveFile(id);
        return Response.ok().build();
    }

    @Override
    public Response delete(Integer id, Context context) throws NotFoundException {
        dashboardController.deleteFile(id);
        return Response.ok().build();
    }

    @Override
    public Response getCommunicationHistory(Integer reportingUnitId, EMessageType messageType, Context context)
            throws NotFoundException {
        // The history is filtered by the mapped message type for the given reporting unit.
        final List<MessageInfo> communicationHistory = dashboardController.getCommunicationHistory(reportingUnitId,
                MessageTypeMapper.toEntity(messageType));
        return Response.ok(communicationHistory).build();
    }
}

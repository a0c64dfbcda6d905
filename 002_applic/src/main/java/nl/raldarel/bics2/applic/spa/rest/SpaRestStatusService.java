/*
 * Exposes client status polling and the application update flow. getStatus turns the client's
 * last-check timestamps into UTC date-times for the status controller, and getUpdates lists the
 * available updates stamped with the server time. The installer download and the update dismissal
 * both go through the revision update controller, the dismissal only under an authorization check.
 */
package nl.raldarel.bics2.applic.spa.rest;

import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.StreamingOutput;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Objects;

import nl.raldarel.bics2.api.NotFoundException;
import nl.raldarel.bics2.api.StatusApiService;
import nl.raldarel.bics2.api.model.EErrorMessage;
import nl.raldarel.bics2.api.model.ESummaryViewType;
import nl.raldarel.bics2.api.model.Status;
import nl.raldarel.bics2.api.model.UpdateList;
import nl.raldarel.bics2.applic.spa.SpaGenericException;
import nl.raldarel.bics2.applic.spa.authorization.ISpaAuthorizationController;
import nl.raldarel.bics2.applic.spa.status.ISpaRevisionUpdateController;
import nl.raldarel.bics2.applic.spa.status.ISpaStatusController;
import nl.raldarel.bics2.applic.spa.util.SpaResponseHelper;
import nl.raldarel.bics2.common.access.revision.ApplicUpdateVersion;
import nl.raldarel.bics2.common.entity.config.EAuthorization;

public final class SpaRestStatusService extends StatusApiService {

    private final ISpaStatusController statusController;
    private final ISpaAuthorizationController authorizationController;
    private final ISpaRevisionUpdateController updateController;

    public SpaRestStatusService(ISpaStatusController statusController, ISpaAuthorizationController authorizationController,
                                ISpaRevisionUpdateController updateController) {
        this.statusController = Objects.requireNonNull(statusController);
        this.authorizationController = Objects.requireNonNull(authorizationController);
        this.updateController = Objects.requireNonNull(updateController);
    }

    /**
     * Each timestamp is in epoch milliseconds and is passed on as a UTC date-time; a null one
     * becomes the epoch itself.
     */
    @Override
    public Response getStatus(Long lastSummaryCheckTimestamp, Long lastUpdateCheckTimestamp, Long lastNotificationCheckTimestamp,
                              ESummaryViewType viewType, Context context) {

        Status status = statusController.getStatus(
                toOffsetDateTime(lastSummaryCheckTimestamp),
                toOffsetDateTime(lastUpdateCheckTimestamp),
                toOffsetDateTime(lastNotificationCheckTimestamp),
                viewType);
        return Response.ok(status).build();
    }

    public Response getUpdates(Context context) throws NotFoundException {
        // The timestamp is the server's current time in epoch milliseconds, taken when the
        // response is built.
        UpdateList updateList = new UpdateList()
                .timestamp(Instant.now().toEpochMilli())
                .spaUpdates(updateController.getUpdates());
        return Response.ok(updateList).build();
    }

    private static OffsetDateTime toOffsetDateTime(Long epochMilli) {
        // An absent timestamp means never checked.
        return OffsetDateTime.ofInstant(Instant.ofEpochMilli(epochMilli == null ? 0 : epochMilli), ZoneOffset.UTC);
    }

    public Response postDownloadInstaller(Context context) {
        ApplicUpdateVersion version = updateController.getArmUpdateVersion();
        // Without an available update version the request fails with NO_UPDATE_AVAILABLE before
        // any stream is created.
        if (version == null) {
            throw new SpaGenericException(EErrorMessage.NO_UPDATE_AVAILABLE);
        }
        // The method reference defers the download: updateController.downloadInstaller runs only
        // when the StreamingOutput's write is invoked with an output stream, not during this
        // method.
        StreamingOutput streamingOutput = updateController::downloadInstaller;
        return SpaResponseHelper.stream(streamingOutput, updateController.getInstallerName());
    }

    public Response postDismissUpdate(Context context) {
        // dismissUpdate is handed to the authorization controller together with the
        // AR_MAINTAIN_RETRIEVE_UPDATE role; the 200 is sent once runWhenUserHasRole returns.
        authorizationController.runWhenUserHasRole(EAuthorization.AR_MAINTAIN_RETRIEVE_UPDATE, updateController::dismissUpdate);
        return Response.ok().build();
    }
}

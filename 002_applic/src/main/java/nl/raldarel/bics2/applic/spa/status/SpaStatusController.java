/*
 * Builds the answer to the SPA status poll: three flags saying whether updates, dashboard
 * summaries or notifications changed since the matching times the client sent. Each flag comes
 * from a separate collaborator, and the update flag also refreshes the revision controller's
 * status cache as a side effect.
 */
package nl.raldarel.bics2.applic.spa.status;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.api.model.ESummaryViewType;
import nl.raldarel.bics2.api.model.Status;
import nl.raldarel.bics2.applic.spa.file.summary.ISummaryController;
import nl.raldarel.bics2.common.access.config.INotificationService;

/**
 * REST controller for getting SPA Status
 *
 * <p>nl.raldarel.bics2.applic.spa.status.SpaStatusController</p>
 */
public final class SpaStatusController implements ISpaStatusController {

    private final ISummaryController summaryController;
    private final ISpaRevisionUpdateController revisionUpdateController;
    private final INotificationService notificationService;

    public SpaStatusController(final ISpaRevisionUpdateController revisionUpdateController,
                               final ISummaryController summaryController,
                               final INotificationService notificationService) {
        this.revisionUpdateController = revisionUpdateController;
        this.summaryController = summaryController;
        this.notificationService = notificationService;
    }

    @Override
    public Status getStatus(final OffsetDateTime lastSummariesCheck, final OffsetDateTime lastStatusCheck,
                            final OffsetDateTime lastNotifCheck, final ESummaryViewType summariesViewType) {
        Status spaStatus = new Status();
        // Called on every request, which also records any new update state in the revision
        // controller's cache.
        spaStatus.setUpdatesAvailable(this.revisionUpdateController.checkForModifiedUpdates(lastStatusCheck));
        // Without a view type the summaries aren't checked and the dashboard is reported
        // unchanged.
        if (summariesViewType == null) {
            spaStatus.setDashboardUpdated(false);
        } else {
            spaStatus.setDashboardUpdated(this.summaryController.areSummariesChanged(lastSummariesCheck, summariesViewType));
        }
        // Notification changes are judged by the notification service alone.
        spaStatus.setNotificationsUpdated(this.notificationService.checkForUpdatedNotifications(lastNotifCheck));
        return spaStatus;
    }

}

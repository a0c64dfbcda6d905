/*
 * Reports the state of two update engines, software updates from the revision service and
 * reference data from the reference update service, as Update models, and passes installer
 * download, installer name and dismiss calls straight to the revision service.
 * checkForModifiedUpdates feeds both engines' current states, mapped by UpdateStatusMapper, into a
 * shared UpdateStatusCache and asks whether either changed after a given time.
 */
package nl.raldarel.bics2.applic.spa.status;

import java.io.OutputStream;
import java.time.OffsetDateTime;
import java.util.List;

import nl.raldarel.bics2.api.model.EUpdateType;
import nl.raldarel.bics2.api.model.Update;
import nl.raldarel.bics2.applic.spa.util.SpaParser;
import nl.raldarel.bics2.common.access.reference.IReferenceUpdateService;
import nl.raldarel.bics2.common.access.revision.ApplicUpdateVersion;
import nl.raldarel.bics2.common.access.revision.IApplicRevisionService;

/**
 * Controller that provides details about Updates of the SPA application.
 *
 * <p>nl.raldarel.bics2.applic.spa.status.SpaRevisionUpdateController</p>
 */
public final class SpaRevisionUpdateController implements ISpaRevisionUpdateController {

    /**
     * An engine's timestamp here moves only when its mapped status differs from the one stored,
     * and the first status recorded for an engine counts as a change.
     */
    private final UpdateStatusCache statusCache = new UpdateStatusCache();
    private final IReferenceUpdateService referenceUpdateService;
    private final IApplicRevisionService applicRevisionService;

    public SpaRevisionUpdateController(final IApplicRevisionService applicRevisionService,
                                       final IReferenceUpdateService rdsUpdateService) {
        this.referenceUpdateService = rdsUpdateService;
        this.applicRevisionService = applicRevisionService;
    }

    @Override
    public List<Update> getUpdates() {
        // Always two entries, software first, then reference data.
        return List.of(getArmUpdateStatus(), getRdsUpdateStatus());
    }

    private Update getRdsUpdateStatus() {
        Update rdsUpdateStatus = new Update();
        rdsUpdateStatus.setType(EUpdateType.REFERENCE_DATA);

        OffsetDateTime lastUpdateTime = this.referenceUpdateService.getLastUpdateTime();
        // The reference data's version is the time of its last update, formatted by SpaParser.
        rdsUpdateStatus.setCurrentVersion(SpaParser.toDateTimeString(lastUpdateTime));
        rdsUpdateStatus.setStatus(UpdateStatusMapper.fromRdsUpdateState(this.referenceUpdateService.getCurrentState()));
        return rdsUpdateStatus;
    }

    private Update getArmUpdateStatus() {
        Update armUpdateStatus = new Update();
        armUpdateStatus.setType(EUpdateType.SOFTWARE);
        armUpdateStatus.setCurrentVersion(applicRevisionService.getCurrentVersionInfo().getReleaseNr());
        armUpdateStatus.setStatus(UpdateStatusMapper.fromArmUpdateState(applicRevisionService.getUpdateState()));
        ApplicUpdateVersion updateVersion = applicRevisionService.getUpdateVersion();
        // With no update version, dismissable and message key stay unset.
        if (updateVersion != null) {
            armUpdateStatus.setDismissable(updateVersion.isDismissable());
            armUpdateStatus.setMessageKey(updateVersion.getMessageKey());
        }
        return armUpdateStatus;
    }

    @Override
    public ApplicUpdateVersion getArmUpdateVersion() {
        return this.applicRevisionService.getUpdateVersion();
    }

    @Override
    public void downloadInstaller(final OutputStream output) {
        this.applicRevisionService.downloadInstaller(output);
    }

    @Override
    public synchronized boolean checkForModifiedUpdates(final OffsetDateTime lastStatusCheck) {
        statusCache.update(UpdateStatusCache.EUpdateEngine.RDS,
                           UpdateStatusMapper.fromRdsUpdateState(this.referenceUpdateService.getCurrentState()));
        statusCache.update(UpdateStatusCache.EUpdateEngine.ARM,
                           UpdateStatusMapper.fromArmUpdateState(applicRevisionService.getUpdateState()));
        return statusCache.isModifiedSince(lastStatusCheck);
    }

    @Override
    public String getInstallerName() {
        return this.applicRevisionService.getInstallerName();
    }

    @Override
    public void dismissUpdate() {
        this.applicRevisionService.dismissUpdate();
    }
}

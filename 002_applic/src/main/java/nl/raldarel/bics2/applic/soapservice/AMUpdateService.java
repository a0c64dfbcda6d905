/*
 * Gives the SOAP layer one entry point over the application revision service and the reference
 * data update service. It reports versions and whether an update is available, and it supplies the
 * installer name, download directory and download stream. It also passes on requests to dismiss an
 * update or to refresh the reference data. Each method calls one of the two injected services and
 * keeps no state of its own.
 */
package nl.raldarel.bics2.applic.soapservice;

import jakarta.inject.Inject;

import java.io.OutputStream;
import java.time.format.DateTimeFormatter;

import nl.raldarel.bics2.common.access.reference.IReferenceUpdateService;
import nl.raldarel.bics2.common.access.revision.ApplicUpdateVersion;
import nl.raldarel.bics2.common.access.revision.IApplicRevisionService;

public class AMUpdateService {

    private final IReferenceUpdateService rdsUpdateService;
    private final IApplicRevisionService applicRevisionService;

    @Inject
    public AMUpdateService(IReferenceUpdateService rdsUpdateService,
            IApplicRevisionService applicRevisionService) {
        this.rdsUpdateService = rdsUpdateService;
        this.applicRevisionService = applicRevisionService;
    }

    public String getSoftwareVersion() {
        return applicRevisionService.getCurrentVersionInfo().getReleaseNr();
    }

    public boolean isSoftwareUpdateAvailable() {
        // An update counts as available exactly when the revision service returns a non-null
        // update version; getSoftwareUpdateVersion applies the same null test.
        return applicRevisionService.getUpdateVersion() != null;
    }

    public ApplicUpdateVersion getApplicUpdateVersion() {
        return applicRevisionService.getUpdateVersion();
    }

    /**
     * The caller owns the stream; AMSoapServiceUtil opens it on the installer file and closes it
     * after this call returns.
     */
    public void downloadInstaller(OutputStream fileOutputStream) {
        applicRevisionService.downloadInstaller(fileOutputStream);
    }

    public String getInstallerName() {
        return applicRevisionService.getInstallerName();
    }

    public String getDownloadDir() {
        return applicRevisionService.getDownloadDir();
    }

    public String getSoftwareUpdateVersion() {
        //Check if there is an update
        ApplicUpdateVersion updateVersion = applicRevisionService.getUpdateVersion();
        return updateVersion == null ? null : updateVersion.getVersion();
    }

    public String getReferenceVersion() {
        // Produces a four-digit year, month and day, then 24-hour time to the second. A null last
        // update time would make format throw NullPointerException.
        return rdsUpdateService.getLastUpdateTime().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    public void dismissApplicUpdate() {
        applicRevisionService.dismissUpdate();
    }

    public void requestReferenceDataUpdate() {
        rdsUpdateService.requestFullUpdate();
    }

    public boolean isApplicUpdateDismissed() {
        return applicRevisionService.isApplicUpdateDismissed();
    }
}

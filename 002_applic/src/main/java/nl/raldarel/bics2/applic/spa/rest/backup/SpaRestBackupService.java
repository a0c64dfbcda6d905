/*
 * Exposes config backup and restore over REST, and both endpoints first require the
 * AR_MAINTAIN_SYSTEM_SETTINGS role. createBackup hands the zip exporter to SpaFileStreamer, which
 * writes the result to the servlet response. restoreBackup passes the uploaded file to the
 * restorer and returns its result as the response body. A read failure during restore becomes a
 * feedback entry rather than an error status.
 */
package nl.raldarel.bics2.applic.spa.rest.backup;

import jakarta.ws.rs.core.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;

import nl.raldarel.bics2.api.BackupApiService;
import nl.raldarel.bics2.api.model.EFeedbackLevel;
import nl.raldarel.bics2.api.model.RestoreFeedback;
import nl.raldarel.bics2.applic.spa.authorization.ISpaAuthorizationController;
import nl.raldarel.bics2.applic.spa.rest.stream.SpaFileStreamer;
import nl.raldarel.bics2.common.entity.config.EAuthorization;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * REST service to dump the config to a zip file and restore it from one.
 */
public final class SpaRestBackupService extends BackupApiService {

    private static final Logger LOG = Log.getLogger();

    private final SpaBackupZipCreator zipCreator;
    private final SpaBackupRestorer restorer;
    private final ISpaAuthorizationController authorizationController;

    /**
     * Constructor
     * @param zipCreator used to create the backup
     * @param restorer used to restore the backup from zip
     * @param authorizationController used to check user role
     */
    public SpaRestBackupService(SpaBackupZipCreator zipCreator, SpaBackupRestorer restorer, ISpaAuthorizationController authorizationController) {
        this.zipCreator = zipCreator;
        this.restorer = restorer;
        this.authorizationController = authorizationController;
    }

    @Override
    public Response createBackup(Context ctx) {
        // The role check comes before the streamer is called, so no zip data is produced for a
        // request that fails it.
        authorizationController.assertUserHasRole(EAuthorization.AR_MAINTAIN_SYSTEM_SETTINGS);
        // exportToZip is passed as a method reference rather than called here, so SpaFileStreamer
        // decides when the export runs against the servlet response.
        return SpaFileStreamer.outputFile(ctx.getServletResponse(), zipCreator::exportToZip);
    }

    @Override
    public Response restoreBackup(File fileInputStream, Context ctx) {
        authorizationController.assertUserHasRole(EAuthorization.AR_MAINTAIN_SYSTEM_SETTINGS);
        try {
            return Response.ok(restorer.restore(fileInputStream)).build();
        } catch (IOException e) {
            // Logged only at debug level; the caller learns of the failure through the feedback
            // returned below.
            LOG.debug("Exception during restore of file {}", fileInputStream, e);
            // The failure is still sent as HTTP 200, with a single ERROR-level feedback whose id
            // names the unreadable zip, so clients must check feedback levels rather than the
            // status code.
            return Response.ok(List.of(new RestoreFeedback()
                                               .level(EFeedbackLevel.ERROR)
                                               .feedbackId("SpaBackupRestorer.FailedToReadZip")))
                           .build();
        }
    }

}

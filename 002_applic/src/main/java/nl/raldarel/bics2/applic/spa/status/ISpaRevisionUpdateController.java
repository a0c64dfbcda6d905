package nl.raldarel.bics2.applic.spa.status;

import java.io.OutputStream;
import java.time.OffsetDateTime;
import java.util.List;

import nl.raldarel.bics2.api.model.Update;
import nl.raldarel.bics2.common.access.revision.ApplicUpdateVersion;
import nl.raldarel.bics2.common.web.IContextProvider;

/**
 * Controller for getting and handling the SPA Updates
 *
 * <p>nl.raldarel.bics2.applic.spa.status.ISpaRevisionUpdateController</p>
 */
public interface ISpaRevisionUpdateController extends IContextProvider {

    /**
     * @return all updates
     */
    List<Update> getUpdates();

    /**
     * @return version info for current state of ARM Service Updates
     */
    ApplicUpdateVersion getArmUpdateVersion();

    /**
     * @param lastStatusCheck
     *            used for checking which updates have been modified after provided time
     * @return true if update (modification) is found in cache
     */
    boolean checkForModifiedUpdates(OffsetDateTime lastStatusCheck);

    /**
     * Downloads the SPA installer.
     *
     * @param output the installer output
     */
    void downloadInstaller(OutputStream output);

    /**
     * @return the installer name
     */
    String getInstallerName();

    /**
     * Dismisses the currently available update.
     */
    void dismissUpdate();

}

/*
 * Contract for the application update flow: finding the available update, downloading its
 * installer to a stream, reporting the update state and current version, and postponing reminders.
 * Dismissal and the reminder interval work together: a dismissed update stays hidden until the
 * interval has passed.
 */
package nl.raldarel.bics2.common.access.revision;

import java.io.OutputStream;
import java.time.Duration;

import nl.raldarel.bics2.common.type.VersionInfo;

/**
 * Finds and downloads application updates.
 */
public interface IApplicRevisionService {

    /**
     * @return the available update, or null when there is none
     */
    ApplicUpdateVersion getUpdateVersion();

    /**
     * @return the file name of the installer of the available update
     */
    String getInstallerName();

    /**
     * Downloads the installer of the available update.
     *
     * @param output receives the installer
     */
    void downloadInstaller(OutputStream output);

    /**
     * One of the EApplicUpdateState steps, such as COMM_FAILED when the update server is
     * unreachable.
     */
    EApplicUpdateState getUpdateState();

    VersionInfo getCurrentVersionInfo();

    /**
     * @return the directory installers are downloaded to
     */
    String getDownloadDir();

    /**
     * Postpones the reminder of the available update.
     */
    void dismissUpdate();

    /**
     * @return whether the available update was dismissed and its reminder is not due yet
     */
    boolean isApplicUpdateDismissed();

    /**
     * @return the time after which a dismissed update is shown again
     */
    Duration getUpdateReminderInterval();
}

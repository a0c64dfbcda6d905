/*
 * Downloads the application installer into a local directory and returns the written file.
 * createInstallerFile gets the directory and file name from AMUpdateService and makes sure the
 * directory exists. It then clears the directory, creates the file and streams the installer into
 * it through AMUpdateService.downloadInstaller. Each failure is logged as a warning and gives
 * null.
 */
package nl.raldarel.bics2.applic.soapservice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermissions;

import nl.raldarel.bics2.common.util.io.FileHelper;
import nl.technolution.core.Log;
import nl.technolution.core.util.OsUtils;

import org.slf4j.Logger;

public final class AMSoapServiceUtil {
    private static final Logger LOG = Log.getLogger();
    /**
     * Owner gets read, write and execute; group and others get read only. These permissions are
     * applied at creation, and only on systems other than Windows.
     */
    private static final FileAttribute<?> LINUX_FILE_PERMISSIONS = PosixFilePermissions.asFileAttribute(
            PosixFilePermissions.fromString("rwxr--r--"));

    private AMSoapServiceUtil() {}

    /**
     * Never throws for IO problems; every failing step returns null, so callers must null-check.
     * The file is returned only after the output stream has been written and closed by the
     * try-with-resources.
     */
    public static File createInstallerFile(AMUpdateService updateService) {
        File downloadDir = new File(updateService.getDownloadDir());
        if (!validDownloadDir(downloadDir)) {
            LOG.warn("Ignored download start, failed to create download directory {}", downloadDir);
            return null;
        }
        // Files.createFile below fails when the installer file already exists, so a leftover
        // file is removed first.
        FileHelper.emptyDir(downloadDir.toPath());

        // The name comes from the revision service, so the file lands directly inside the freshly
        // emptied download directory.
        File installerFile = new File(downloadDir, updateService.getInstallerName());

        //Create new installer file
        try {
            //POSIX file permissions are not supported on Windows
            if (OsUtils.isWindows()) {
                Files.createFile(installerFile.toPath());
            } else {
                Files.createFile(installerFile.toPath(), LINUX_FILE_PERMISSIONS);
            }
        } catch (IOException e) {
            LOG.warn("Could not create installer file: " + e.getMessage(), e);
            return null;
        }

        //Write installer to file
        try (FileOutputStream os = new FileOutputStream(installerFile)) {
            updateService.downloadInstaller(os);
        } catch (IOException e) {
            LOG.warn("Could not write to installer file: " + e.getMessage(), e);
            return null;
        }

        return installerFile;
    }

    private static boolean validDownloadDir(File downloadDir) {
        // && binds tighter than ||, so this is true for an existing directory, or else when mkdirs
        // creates it. A regular file at that path makes mkdirs fail and the result false.
        return downloadDir.exists() && downloadDir.isDirectory() || downloadDir.mkdirs();
    }
}

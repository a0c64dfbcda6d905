/*
 * Tests how SystemSettingsReadAction and SystemSettingsSaveAction handle
 * conf/bics2suite.properties under the folder given as $USER_MAGIC_FOLDER_1$. The main test reads
 * the ports, changes one through the shared SystemSettings instance and saves it back. The
 * parameterized test removes keys or the whole file and checks which error id ends the
 * FatalInstallException message.
 */
package nl.raldarel.bics2.install.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.api.pub.FatalInstallException;
import com.zerog.ia.api.pub.InstallerProxy;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import nl.raldarel.bics2.install.EApplicPort;
import nl.raldarel.bics2.install.SystemSettings;

/**
 * Reading and saving the web server settings of bics2suite.properties, and their error ids.
 */
class SystemSettingsActionsTest {

    /**
     * The order of the keys matters: errorIds removes them by index, and readChangeAndSave checks
     * saved lines by position.
     */
    private static final List<String> KEYS = List.of("webServer.http.port=8080", "webServer.https.port=8443",
            "webServer.keystore=conf/bics2.jks", "webServer.keystorePassword=secret");

    @TempDir
    Path current;

    private final InstallerProxy ip = new InstallerProxy();

    @BeforeEach
    void setUp() throws Exception {
        // Both actions locate the properties file through this variable.
        ip.setVariable("$USER_MAGIC_FOLDER_1$", current.toString());
        Files.createDirectories(current.resolve("conf"));
    }

    @Test
    void readChangeAndSave() throws Exception {
        List<String> lines = new ArrayList<>(KEYS);
        lines.add("database.hibernateConfigFile=conf/hibernate.cfg.xml");
        Files.write(settingsFile(), lines);
        action(new SystemSettingsReadAction()).install(ip);
        assertEquals("8080", ip.getVariable("HTTP_PORT"));
        assertEquals("8443", ip.getVariable("HTTPS_PORT"));

        // SystemSettings is one shared instance, so its ports carry over between tests; errorIds
        // sets both ports again before each run.
        SystemSettings.instance().setPort(EApplicPort.HTTP, 8081);
        // the kept key is written back
        Files.write(settingsFile(), KEYS);
        // The file read here lacks the database key, yet the saved file has it as its fifth line,
        // so the save writes out what the read action kept, not what the file holds now.
        action(new SystemSettingsSaveAction()).install(ip);
        assertEquals("8081", ip.getVariable("HTTP_PORT"));
        List<String> saved = Files.readAllLines(settingsFile());
        assertEquals("webServer.http.port=8081", saved.get(0));
        assertEquals("webServer.keystorePassword=secret", saved.get(3));
        assertEquals("database.hibernateConfigFile=conf/hibernate.cfg.xml", saved.get(4));
    }

    @ParameterizedTest
    @CsvSource({"0, 8080, SSR-1", "1, 8080, SSR-2", "2, 8080, SSR-3", "3, 8080, SSR-4", "-1, 0, SSR-6",
            "-1, http, SSR-6", "-9, 8080, SSR-6", "0, 8080, SSS-1", "1, 8080, SSS-2", "2, 8080, SSS-3",
            "3, 8080, SSS-4", "-9, 8080, SSS-6"})
    void errorIds(int missingKey, String httpPort, String errorId) throws Exception {
        // -1: all keys are there, -9: the file is missing
        if (missingKey != -9) {
            List<String> lines = new ArrayList<>(KEYS);
            // The port line is replaced before the removal, so with index 0 the replaced line is
            // the one removed.
            lines.set(0, "webServer.http.port=" + httpPort);
            if (missingKey >= 0) {
                lines.remove(missingKey);
            }
            Files.write(settingsFile(), lines);
        }
        SystemSettings.instance().setPort(EApplicPort.HTTP, 8080);
        SystemSettings.instance().setPort(EApplicPort.HTTPS, 8443);
        InstallerActionBase action = action(errorId.startsWith("SSR") ? new SystemSettingsReadAction()
                : new SystemSettingsSaveAction());
        FatalInstallException ex = assertThrows(FatalInstallException.class, () -> action.install(ip));
        // The message is passed as the failure text so that a mismatch shows the actual id.
        assertTrue(ex.getMessage().endsWith("(" + errorId + ")"), ex.getMessage());
    }

    private Path settingsFile() {
        return current.resolve("conf/bics2suite.properties");
    }

    private static InstallerActionBase action(InstallerActionBase action) {
        // The failure dialog is switched off for every action built here, and the tests expect
        // FatalInstallException to come from install.
        action.setFailureDialogEnabled(false);
        return action;
    }
}

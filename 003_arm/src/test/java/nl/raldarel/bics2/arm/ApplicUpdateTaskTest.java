/*
 * Drives ApplicUpdateTask end to end against a loopback server held by ConfigWiring. Each test
 * puts a versions document into wiring.files and runs execute() once. It then asserts on the
 * update state, the chosen version, the installer download and the dismiss rules. The constructor
 * imports the arm_update group and sets the sender reporting id NL0001, which the MeldIdRegexp
 * restrictions are matched against. The helpers build the XML by string concatenation, and file()
 * computes each Md5Sum from the content it names, so a test decides whether the served installer
 * passes the checksum. Each test gets a fresh wiring, which close() shuts after it.
 */
package nl.raldarel.bics2.arm;

import static nl.raldarel.bics2.config.ConfigWiring.configuration;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.hash.Hashing;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import nl.raldarel.bics2.arm.update.ApplicUpdateTask;
import nl.raldarel.bics2.arm.update.EApplicOs;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.raldarel.bics2.common.access.comm.SenderConfig;
import nl.raldarel.bics2.common.access.revision.EApplicUpdateState;
import nl.raldarel.bics2.common.access.revision.IApplicRevisionService;
import nl.raldarel.bics2.config.ConfigWiring;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Application updates found in a versions file on a server on loopback, the installer downloaded, dismissed and
 * reminded of, with the settings in the configuration manager.
 */
class ApplicUpdateTaskTest {

    /**
     * The version the task runs as. In the first test, updates that start from another version, or
     * that go down to a lower one, are not offered.
     */
    private static final String OWN = "6.1.5";
    private static final String OS = EApplicOs.thisApplicOs().name();
    /**
     * Serves a file for another operating system, which the task must skip. orElseThrow fails
     * setup if EApplicOs has only one value.
     */
    private static final String OTHER_OS = Arrays.stream(EApplicOs.values()).filter(os -> !os.name().equals(OS))
            .findFirst().orElseThrow().name();

    private final ConfigWiring wiring = new ConfigWiring(OWN, new ArmModule());
    private final ApplicUpdateTask task = (ApplicUpdateTask)wiring.injector.getInstance(IApplicRevisionService.class);

    ApplicUpdateTaskTest() throws Exception {
        // A long reminder interval keeps a dismissed update dismissed during a test.
        // dismissAndReminderRules re-imports with 0 to end it.
        importArmConfig("1", "86400");
        final HomeAccountConfig account = wiring.facade.getLocalConfig(HomeAccountConfig.class);
        final SenderConfig sender = new SenderConfig();
        sender.setReportingId("NL0001");
        account.setSender(sender);
        wiring.facade.saveLocalConfig(account);
    }

    @AfterEach
    void close() {
        wiring.close();
    }

    /** Imports the arm_update group: versions on the server, checks without delay, at most 2 dismissals. */
    private void importArmConfig(String version, String reminderInterval) throws Exception {
        // Check and retry intervals of 0 let every execute() fetch the versions file again.
        wiring.facade.updateGlobalConfig(version, configuration("arm_update.applicVersionUrl", "STRING",
                wiring.url("/versions"), "arm_update.username", "STRING", "", "arm_update.password", "PASSWORD", "",
                "arm_update.checkInterval", "DURATION", "0", "arm_update.retryInterval", "DURATION", "0",
                "arm_update.maxDismissCount", "INT", "2", "arm_update.updateReminderInterval", "DURATION",
                reminderInterval));
    }

    private static String file(String os, String href, String content) {
        // The Md5Sum is computed from the given content, not from what href serves, so passing
        // other content makes the download fail its check.
        return "<File><Os>" + os + "</Os><Href>" + href + "</Href><Md5Sum>" + md5(content)
                + "</Md5Sum></File>";
    }

    @SuppressWarnings("deprecation")
    private static String md5(String content) {
        return Hashing.md5().hashString(content, StandardCharsets.UTF_8).toString();
    }

    /** @param rest the installer files, then the update's restrictions */
    private static String update(String from, String to, String files, String rest) {
        // The restrictions go after ToVersion, matching the propOrder of UpdateType.
        return "<Update><FromVersion><Label>" + from + "</Label></FromVersion><ToVersion><Label>" + to
                + "</Label><ReleaseDate>2024-03-01T00:00:00Z</ReleaseDate><Changelog><Lang>NL</Lang><Href>http://log"
                + "</Href></Changelog>" + files + "</ToVersion>" + rest + "</Update>";
    }

    /** Serves the versions file with these updates and lets the task check it. */
    private void check(String... updates) {
        wiring.files.put("/versions", "<ApplicationVersions><Updates>" + String.join("", updates)
                + "</Updates></ApplicationVersions>");
        task.execute();
    }

    private void checkUpdate(String to, String restrictions) {
        check(update(OWN, to, file(OS, wiring.url("/installer"), "installer"), restrictions));
    }

    @Test
    void updateIsFoundAndItsInstallerDownloadedWhenTheMd5Matches() {
        final String installer = wiring.url("/installer");
        wiring.files.put("/installer", "installer 6.2.0");
        // Only the last update starts at OWN, goes up and has a MeldIdRegexp that matches NL0001.
        // The others start from 6.1.0, go down to 6.1.0 or need a BE id.
        check(update("6.1.0", "6.3.0", file(OS, installer, "x"), ""),
                update(OWN, "6.1.0", file(OS, installer, "x"), ""),
                update(OWN, "6.3.0", file(OS, installer, "x"), "<MeldIdRegexp>BE.*</MeldIdRegexp>"),
                update(OWN, "6.2.0", file(OTHER_OS, wiring.url("/other"), "x") + file(OS, installer, "installer 6.2.0"),
                        "<MeldIdRegexp>NL.*</MeldIdRegexp>"));
        assertEquals(EApplicUpdateState.UPDATE_AVAILABLE, task.getUpdateState());
        assertEquals("6.2.0", task.getUpdateVersion().getVersion());

        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        task.downloadInstaller(out);
        assertEquals(EApplicUpdateState.DOWNLOAD_AVAILABLE, task.getUpdateState());
        assertEquals("installer 6.2.0", out.toString(StandardCharsets.UTF_8));

        // The served content now differs from the Md5Sum, so this download ends in COMM_FAILED.
        wiring.files.put("/installer", "installer 6.2.0, changed");
        task.downloadInstaller(new ByteArrayOutputStream());
        assertEquals(EApplicUpdateState.COMM_FAILED, task.getUpdateState());
    }

    @Test
    void withdrawnUpdateLeavesNothingToDownloadOrDismiss() {
        checkUpdate("6.2.0", "");
        // An empty Updates list withdraws the update found before.
        check();
        assertEquals(EApplicUpdateState.CHECK4UPDATE, task.getUpdateState());
        assertNull(task.getUpdateVersion());
        assertNull(task.getInstallerName());
        // Cleared so that the size check proves downloadInstaller made no request.
        wiring.requests.clear();
        task.downloadInstaller(new ByteArrayOutputStream());
        assertEquals(0, wiring.requests.size());
        assertFalse(task.isApplicUpdateDismissed());
        assertThrows(IllegalStateException.class, task::dismissUpdate);
    }

    @Test
    void dismissAndReminderRules() throws Exception {
        checkUpdate("6.2.0", "");
        // With the configured maxDismissCount of 2, the first dismissal leaves the update
        // dismissable and the second one ends that.
        task.dismissUpdate();
        assertTrue(task.getUpdateVersion().isDismissable());
        task.dismissUpdate();
        assertFalse(task.getUpdateVersion().isDismissable(), "maxDismissCount of the configuration reached");
        assertTrue(task.isApplicUpdateDismissed());

        // A higher version starts a new count.
        checkUpdate("6.3.0", "");
        assertTrue(task.getUpdateVersion().isDismissable(), "a next version may be dismissed again");
        assertFalse(task.isApplicUpdateDismissed(), "a next version is shown");
        task.dismissUpdate();
        // The update's own MaxDismissCount of 1 is already reached by the one dismissal of 6.3.0.
        checkUpdate("6.3.0", "<MaxDismissCount>1</MaxDismissCount>");
        assertFalse(task.getUpdateVersion().isDismissable(), "maxDismissCount of the update reached");
        // A required-by date in the future keeps the update dismissable, and the past date below
        // does not.
        checkUpdate("6.3.0", "<UpdateRequiredBy>2999-01-01T00:00:00Z</UpdateRequiredBy>");
        assertTrue(task.getUpdateVersion().isDismissable());
        checkUpdate("6.3.0", "<UpdateRequiredBy>2020-01-01T00:00:00Z</UpdateRequiredBy>");
        assertFalse(task.getUpdateVersion().isDismissable(), "required by a past date");

        assertTrue(task.isApplicUpdateDismissed());
        // A reminder interval of 0 ends the dismissal at once, so after the re-import the update
        // is shown again.
        importArmConfig("2", "0");
        assertFalse(task.isApplicUpdateDismissed(), "the reminder interval has passed");
    }
}

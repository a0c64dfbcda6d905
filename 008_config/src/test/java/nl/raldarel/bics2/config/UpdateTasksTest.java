/*
 * Runs the configuration update task and the notification updater step by step through execute
 * against ConfigWiring's server, checking the task states, the installed version and the exact
 * requests made. Every test builds its own wiring and closes it, so no server, database or task
 * carries over. The configuration tests import version 1, whose cm_update settings point at the
 * served versions file, and then serve version 2 of the configuration for this RELEASE.
 */
package nl.raldarel.bics2.config;

import static nl.raldarel.bics2.config.ConfigWiring.cmUpdate;
import static nl.raldarel.bics2.config.ConfigWiring.configXml;
import static nl.raldarel.bics2.config.ConfigWiring.configuration;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import nl.raldarel.bics2.common.EBics2Task;
import nl.raldarel.bics2.common.access.config.ECMUpdateState;
import nl.raldarel.bics2.common.access.config.INotificationService;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.config.Notification;
import nl.raldarel.bics2.config.update.CMGlobalConfig;
import nl.raldarel.bics2.config.update.CMLocalConfig;
import nl.raldarel.bics2.config.update.ConfigUpdateTask;
import nl.raldarel.bics2.config.update.EUpdateState;

import org.junit.jupiter.api.Test;

/**
 * The configuration and notification update tasks of a started configuration manager, fetching from a server on
 * loopback.
 */
class UpdateTasksTest {

    /**
     * This label matches the second entry of versionsXml; for this release the notifications are
     * served as notifications-2.5.1.xml.
     */
    private static final String RELEASE = "2.5.1.1234";

    private static String versionsXml(String configLabel, String file) {
        // The first entry is for another release, and its file is on port 1, which this server
        // never uses, so only the entry for RELEASE can lead to a successful download.
        return "<ConfigurationVersions>" + applicationVersion("2.5.0.1000", "9", "http://127.0.0.1:1/other.xml")
                + applicationVersion(RELEASE, configLabel, file) + "</ConfigurationVersions>";
    }

    private static String applicationVersion(String release, String configLabel, String file) {
        return "<ApplicationVersion><Label>" + release + "</Label><ConfigurationVersion><Label>" + configLabel
                + "</Label><File>" + file + "</File></ConfigurationVersion></ApplicationVersion>";
    }

    /** Imports version 1 of the configuration, pointing at the server, and serves version 2. */
    private static ConfigUpdateTask startUpdate(ConfigWiring wiring, String configurationV2) throws Exception {
        // The notifications base URL is "", so only the configuration task has a server to reach,
        // and installedVersion starts at "1".
        wiring.facade.updateGlobalConfig("1", configuration(cmUpdate(wiring.url("/versions.xml"), "")));
        wiring.files.put("/versions.xml", versionsXml("2", wiring.url("/config-2.xml")));
        wiring.files.put("/config-2.xml", configurationV2);
        // The task comes from those recorded while the manager started.
        return (ConfigUpdateTask)wiring.tasks.get(EBics2Task.CM_UPDATER.getId());
    }

    private static String installedVersion(ConfigWiring wiring) {
        return wiring.facade.getLocalConfig(CMLocalConfig.class).getCurrentConfigVersion();
    }

    @Test
    void newConfigurationIsTakenAndTheInstalledOneNotAgain() throws Exception {
        try (ConfigWiring wiring = new ConfigWiring(RELEASE)) {
            final String versionsUrl = wiring.url("/versions.xml");
            final ConfigUpdateTask task = startUpdate(wiring, configXml(cmUpdate(versionsUrl, "http://cm2")));

            // After two steps the task is in UPDATE_CONFIG; the third step downloads config-2.xml,
            // installs it and returns to CHECK_SLEEP.
            assertTrue(task.execute());
            assertTrue(task.execute());
            assertEquals(EUpdateState.UPDATE_CONFIG, task.getCurrentState());
            assertTrue(task.execute());
            assertEquals(EUpdateState.CHECK_SLEEP, task.getCurrentState());
            assertEquals("2", installedVersion(wiring));
            // The base URL comes from the downloaded version 2, which shows that the imported
            // global configuration was replaced.
            assertEquals("http://cm2", wiring.facade.getGlobalConfig(CMGlobalConfig.class).getNotificationsBaseUrl());
            assertEquals(List.of("/versions.xml?client=test", "/config-2.xml"), wiring.requests);

            // With version 2 installed, another check reads the versions file again but does not
            // fetch config-2.xml a second time.
            wiring.requests.clear();
            task.execute();
            task.execute();
            assertEquals(EUpdateState.CHECK_SLEEP, task.getCurrentState());
            assertEquals(List.of("/versions.xml?client=test"), wiring.requests);
        }
    }

    @Test
    void brokenDownloadIsRetriedFromTheSameFile() throws Exception {
        try (ConfigWiring wiring = new ConfigWiring(RELEASE)) {
            // DROP breaks the configuration download, and after three steps the task reports
            // FAILED.
            final ConfigUpdateTask task = startUpdate(wiring, ConfigWiring.DROP);
            task.execute();
            task.execute();
            task.execute();
            assertEquals(ECMUpdateState.FAILED, task.getExternalState());

            // Real content is now served at the same path. Two steps fetch only config-2.xml,
            // without reading versions.xml again, so the retry uses the file found by the earlier
            // check.
            wiring.files.put("/config-2.xml", configXml(cmUpdate(wiring.url("/versions.xml"), "")));
            wiring.requests.clear();
            task.execute();
            task.execute();
            assertEquals(EUpdateState.CHECK_SLEEP, task.getCurrentState());
            assertEquals(List.of("/config-2.xml"), wiring.requests);
            assertEquals("2", installedVersion(wiring));
        }
    }

    @Test
    void refusedConfigurationIsDropped() throws Exception {
        try (ConfigWiring wiring = new ConfigWiring(RELEASE)) {
            // An unknown tag in the cm_update group makes the download refused: the task goes back
            // to CHECK_SLEEP, forgets version 2, and version 1 stays installed.
            final ConfigUpdateTask task = startUpdate(wiring, configXml("cm_update.unknown", "STRING", "x"));
            task.execute();
            task.execute();
            task.execute();
            assertEquals(EUpdateState.CHECK_SLEEP, task.getCurrentState());
            assertNull(task.getNewConfigVersion());
            assertEquals("1", installedVersion(wiring));
        }
    }

    /**
     * Each message gets a Dutch content and an English content whose message ends in " (en)".
     * Messages that start with "old" also get an end of validity that has already passed.
     */
    private static String notificationsXml(String... messages) {
        final StringBuilder xml = new StringBuilder("<Notifications>");
        for (String message : messages) {
            xml.append("<Notification><ValidFrom>2020-01-01T00:00:00Z</ValidFrom>")
                    .append(message.startsWith("old") ? "<ValidUntil>2021-01-01T00:00:00Z</ValidUntil>" : "")
                    .append("<Dismissable>true</Dismissable><Content><Language>NL</Language><Message>").append(message)
                    .append("</Message></Content><Content><Language>EN</Language><Message>").append(message)
                    .append(" (en)</Message><Link>http://link</Link></Content></Notification>");
        }
        return xml.append("</Notifications>").toString();
    }

    private static List<String> messages(List<Notification> notifications) {
        // Sorting makes the comparison independent of the order in which notifications are stored.
        return notifications.stream().map(Notification::getMessage).sorted().toList();
    }

    @Test
    void notificationsAreReplacedAndKeepTheirDismissal() throws Exception {
        try (ConfigWiring wiring = new ConfigWiring(RELEASE)) {
            // The configuration version URL is empty, so only the notification updater has a
            // server to use.
            wiring.facade.updateGlobalConfig("1", configuration(cmUpdate("", wiring.url("/cm"))));
            wiring.files.put("/cm/notifications-2.5.1.xml", notificationsXml("a", "old"));
            final INotificationService notifications = wiring.injector.getInstance(INotificationService.class);
            wiring.tasks.get(EBics2Task.CM_NOTIFICATION_UPDATER.getId()).execute();
            final Notification a = notifications.getValidNotifications(ELanguage.NL).get(0);
            // "old" is not listed, because its validity has ended.
            assertEquals(List.of("a"), messages(notifications.getValidNotifications(ELanguage.NL)));
            notifications.dismissNotification(a.getPrimaryKey(), "user");

            // The replacement drops "old" and adds "b", while "a" is served again.
            wiring.files.put("/cm/notifications-2.5.1.xml", notificationsXml("a", "b"));
            wiring.tasks.get(EBics2Task.CM_NOTIFICATION_UPDATER.getId()).execute();
            final List<Notification> valid = notifications.getValidNotifications(ELanguage.NL);
            assertEquals(List.of("a", "b"), messages(valid));
            assertEquals(List.of("a (en)", "b (en)"), messages(notifications.getValidNotifications(ELanguage.EN)));
            for (Notification notification : valid) {
                // Only "a" stays dismissed for "user", so the dismissal carries over to the
                // re-imported notification and the new "b" starts undismissed.
                assertEquals(notification.getMessage().equals("a"), notifications.isDismissed(notification, "user"));
            }
        }
    }

    @Test
    void snapshotFetchesNoNotifications() throws Exception {
        try (ConfigWiring wiring = new ConfigWiring("2.5.1-SNAPSHOT")) {
            wiring.facade.updateGlobalConfig("1", configuration(cmUpdate("", wiring.url("/cm"))));
            wiring.tasks.get(EBics2Task.CM_NOTIFICATION_UPDATER.getId()).execute();
            // With a SNAPSHOT release, the updater makes no request under /cm.
            assertFalse(wiring.requests.stream().anyMatch(r -> r.startsWith("/cm")));
        }
    }
}

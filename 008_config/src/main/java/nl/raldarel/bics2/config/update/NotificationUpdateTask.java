/*
 * Periodically downloads a release-specific notifications XML file and replaces the stored
 * notifications with its contents. execute acts only once wakeUp has passed, and
 * updateNotifications returns the delay until the next attempt: the check interval for normal
 * outcomes and permanent failures, and the retry interval for transient IO failures. Base URL and
 * intervals are read from CMGlobalConfig on each use, and snapshot releases are skipped. Each
 * downloaded notification becomes one entity per language content and is passed to the
 * notification facade.
 */
package nl.raldarel.bics2.config.update;

import com.google.common.base.Strings;

import jakarta.xml.bind.JAXBException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.common.access.applic.ILogService;
import nl.raldarel.bics2.common.access.applic.ILoggerService;
import nl.raldarel.bics2.common.access.comm.DownloadException;
import nl.raldarel.bics2.common.component.TaskBase;
import nl.raldarel.bics2.common.component.config.TaskConfig;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.config.Notification;
import nl.raldarel.bics2.common.type.VersionInfo;
import nl.raldarel.bics2.common.util.SystemTime;
import nl.raldarel.bics2.common.util.xml.XmlHelper;
import nl.raldarel.bics2.config.persistence.access.IConfigDataExtFacade;
import nl.raldarel.bics2.config.persistence.access.INotificationFacade;
import nl.raldarel.bics2.config.xml.ContentType;
import nl.raldarel.bics2.config.xml.NotificationType;
import nl.raldarel.bics2.config.xml.Notifications;
import nl.technolution.core.Log;

import org.hibernate.HibernateException;
import org.slf4j.Logger;

public final class NotificationUpdateTask extends TaskBase {

    private static final Logger LOG = Log.getLogger();
    private static final int EXECUTE_INTERVAL_SECONDS = 5;

    private final IConfigDataExtFacade configExtDataFacade;
    private final INotificationFacade notificationFacade;
    private final ConfigCommService commService;
    private final ILogService commLog;
    private final VersionInfo versionInfo;

    /**
     * Starting at MIN makes the first execute perform an update immediately.
     */
    private OffsetDateTime wakeUp = OffsetDateTime.MIN; // when to start doing work

    public NotificationUpdateTask(IConfigDataExtFacade configDataExtFacade,
            INotificationFacade notificationFacade,
            ConfigCommService notificationCommService,
            ILoggerService loggerService,
            VersionInfo versionInfo) {
        this.configExtDataFacade = configDataExtFacade;
        this.notificationFacade = notificationFacade;
        this.commService = notificationCommService;
        this.versionInfo = versionInfo;
        this.commLog = loggerService.getCommLogger(NotificationUpdateTask.class);
    }

    /**
     * Run the notification update when the wake up time has passed.
     *
     * @return always false
     */
    @Override
    public boolean execute() {
        // Runs when now is at or after wakeUp, and every update, failed or not, sets the next
        // wakeUp from the delay it returns.
        if (!SystemTime.nowOffsetDateTime().isBefore(wakeUp)) {
            Duration sleepTime = updateNotifications();
            wakeUp = SystemTime.nowOffsetDateTime().plus(sleepTime);
            LOG.info("Sleep until {}", wakeUp);
        }
        return false;
    }

    @Override
    public TaskConfig getTaskConfig() {
        return new TaskConfig(Duration.ofSeconds(EXECUTE_INTERVAL_SECONDS), getRetryInterval(), true);
    }

    private Duration updateNotifications() {
        String baseUrl = getNotificationsBaseUrl();
        if (Strings.isNullOrEmpty(baseUrl)) {
            LOG.warn("No URL configured for the notifications files");
            return getCheckInterval();
        }

        // A release number containing "SNAPSHOT" never triggers a download; only the check
        // interval is returned.
        if (versionInfo.getShortReleaseNr().contains("SNAPSHOT")) {
            LOG.warn("Skip notification update for snapshots");
            return getCheckInterval();
        }

        return updateNotifications(createNotificationsUrl(baseUrl));
    }

    private Duration updateNotifications(String url) {
        LOG.info("Notifications url: {}", url);
        Notifications notifications;
        try {
            notifications = downloadNotifications(url);
        } catch (JAXBException e) {
            LOG.warn("Failed to parse notifications file: {}", url, e);
            return getCheckInterval();
        } catch (DownloadException e) {
            LOG.warn("Download notifications file failed: {}", url, e);
            return getCheckInterval();
        } catch (IOException e) {
            commLog.warn("Download notifications file failed: {}", url, e);
            return getRetryInterval();
        }

        // A storage failure inside processing is only logged, so the normal check interval still
        // follows.
        processNotifications(notifications, url);
        return getCheckInterval();
    }

    private Notifications downloadNotifications(String url) throws JAXBException, IOException, DownloadException {
        LOG.info("Start downloading notifications file {}", url);

        byte[] xml = commService.downloadFile(new URL(url));

        LOG.info("Notifications file downloaded");
        // The raw file is logged before parsing, so even content that fails validation is
        // recorded.
        commLog.info("Received file:\n" + new String(xml, ConfigXml.CHARSET));
        return NotificationXml.parseNotificationsXml(new ByteArrayInputStream(xml));
    }

    private void processNotifications(Notifications notifications, String url) {
        LOG.info("Start processing new notifications");
        try {
            List<Notification> notificationList = convertToEntities(notifications);
            notificationFacade.updateNotifications(notificationList);
            LOG.info("New notifications processed");
        } catch (HibernateException e) {
            LOG.error("Update failed: {}", url, e);
        }
    }

    /**
     * Makes one entity per content element, so a notification with three language contents gives
     * three entities that share validity, dismissable flag and creation time; the language is
     * mapped by the XML enum constant's name.
     */
    private static List<Notification> convertToEntities(Notifications notifications) {
        List<Notification> entities = new ArrayList<>();
        for (NotificationType notification : notifications.getNotification()) {
            for (ContentType content : notification.getContent()) {
                entities.add(new Notification(
                        content.getMessage(),
                        content.getLink(),
                        XmlHelper.fromXmlCalendar(notification.getValidFrom()),
                        XmlHelper.fromXmlCalendar(notification.getValidUntil()),
                        notification.isDismissable(),
                        ELanguage.fromValue(content.getLanguage().name()),
                        SystemTime.nowOffsetDateTime()));
            }
        }
        return entities;
    }

    private String createNotificationsUrl(String baseUrl) {
        String fileName = String.format("notifications-%s.xml", versionInfo.getShortReleaseNr());
        return baseUrl + "/" + fileName;
    }

    private Duration getRetryInterval() {
        return configExtDataFacade.getGlobalConfig(CMGlobalConfig.class).getRetryNotificationInterval();
    }

    private Duration getCheckInterval() {
        return configExtDataFacade.getGlobalConfig(CMGlobalConfig.class).getCheckNotificationInterval();
    }

    private String getNotificationsBaseUrl() {
        return configExtDataFacade.getGlobalConfig(CMGlobalConfig.class).getNotificationsBaseUrl();
    }
}

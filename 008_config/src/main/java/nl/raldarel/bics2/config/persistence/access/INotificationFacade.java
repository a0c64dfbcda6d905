package nl.raldarel.bics2.config.persistence.access;

import java.util.List;

import nl.raldarel.bics2.common.access.config.INotificationService;
import nl.raldarel.bics2.common.entity.config.Notification;

/**
 * Notification access of the configuration manager: the notification service plus replacing the notifications.
 */
public interface INotificationFacade extends INotificationService {

    /**
     * Replaces all stored notifications.
     *
     * @param notifications the new notifications
     */
    void updateNotifications(List<Notification> notifications);
}

package nl.raldarel.bics2.common.access.config;

import java.time.OffsetDateTime;
import java.util.List;

import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.config.Notification;
import nl.raldarel.bics2.common.web.IContextProvider;

/**
 * Valid notifications are those whose start and end surround the current time.
 * checkForUpdatedNotifications compares against the caller's last check time. Dismissal is stored
 * per notification and per username, so one user dismissing a notification does not hide it for
 * others.
 */
public interface INotificationService extends IContextProvider {
	
	/**
	 * Returns a list of valid {@link Notification} in given language. Valid means that there current datetime is between start and end. 
	 * @param language
	 * @return
	 */
	public List<Notification> getValidNotifications(ELanguage language);
	
	/**
	 * Dismiss given notificaton for user.
	 * @param notificationId
	 * @param username 
	 */
	public void dismissNotification(int notificationId, String username);
		
	/**
	 * Check in db for updated {@link Notification} since given datetime.
	 * @param lastNotificationCheck
	 * @return
	 */
	boolean checkForUpdatedNotifications (OffsetDateTime lastNotificationCheck);
	
	/**
	 * Check whether the user has already dismissed this notification.
	 * @param notification
	 * @param username
	 * @return <code>true</code> when notification is dismissed, <code>false</code> otherwise
	 */
	boolean isDismissed(final Notification notification, final String username);

}

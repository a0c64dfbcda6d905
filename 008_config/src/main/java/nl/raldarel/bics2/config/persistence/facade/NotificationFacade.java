/*
 * Manages notifications and per-user dismissals. Notifications are replaced wholesale and filtered
 * by language and validity window. Each dismissal is stored as a user name plus a content hash
 * rather than a notification id. Because the hash covers message, link, language, validFrom and
 * the dismissable flag, a dismissal still matches after updateNotifications re-saves an unchanged
 * notification, and stops matching once any of these fields changes.
 */
package nl.raldarel.bics2.config.persistence.facade;

import com.google.common.io.BaseEncoding;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.stream.Collectors;

import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.config.Notification;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.common.util.SystemTime;
import nl.raldarel.bics2.config.entity.DismissedNotification;
import nl.raldarel.bics2.config.persistence.access.INotificationFacade;
import nl.raldarel.bics2.config.persistence.dao.DismissedNotificationDao;
import nl.raldarel.bics2.config.persistence.dao.NotificationDao;

public final class NotificationFacade implements INotificationFacade {
	private final NotificationDao notificationDao;
	private final DismissedNotificationDao dismissedNotificationDao;

	public NotificationFacade(IDataTx dataTx) {
		notificationDao = new NotificationDao(dataTx);
		dismissedNotificationDao = new DismissedNotificationDao(dataTx);
	}

	/**
	 * Returns true when no notification exists; otherwise only the update time of the row chosen
	 * by getFirst is compared, so the result depends on that query's ordering.
	 */
	public boolean checkForUpdatedNotifications(OffsetDateTime lastChecked) {
		final Notification notification = notificationDao.getFirst();
		if (notification == null) {
			return true;
		}

		return notification.getUpdateTime().isAfter(lastChecked);
	}

	/**
	 * Deletes every stored notification before saving the new list; an empty list leaves no
	 * notifications.
	 */
	@Override
	public void updateNotifications(List<Notification> notifications) {
		notificationDao.deleteAll();

		for (Notification notification : notifications) {
			notificationDao.save(notification);
		}
	}

	public List<Notification> getValidNotifications(final ELanguage language) {
		final List<Notification> all = notificationDao.getAll();

		return all.stream().filter(notification -> notification.getLanguage() == language).filter(NotificationFacade::isValidNow)
				.collect(Collectors.toList());
	}

	/**
	 * A notification whose validFrom equals now is not yet valid, and a null validUntil means no
	 * end; the clock is read once per notification.
	 */
	private static boolean isValidNow(Notification notification) {
		final OffsetDateTime now = SystemTime.nowOffsetDateTime();
		return notification.getValidFrom().isBefore(now)
				&& (notification.getValidUntil() == null || notification.getValidUntil().isAfter(now));
	}

	/**
	 * Non-dismissable notifications are ignored; calling this twice stores a second row, which
	 * isDismissed treats the same as one.
	 */
	public void dismissNotification(int notificationId, String userName) {
		final Notification notification = notificationDao.findByPrimaryKey(notificationId);
		if (notification.isDismissable()) {
			final DismissedNotification dismissed = new DismissedNotification(userName, createHash(notification));
			dismissedNotificationDao.save(dismissed);
		}
	}

	public boolean isDismissed(Notification notification, String userName) {
		return dismissedNotificationDao.isDismissed(userName, createHash(notification));
	}

	/**
	 * MD5 over the concatenated string forms, encoded as uppercase hex; a null field adds the text
	 * "null" to the input.
	 */
	private static String createHash(Notification notification) {
		final String toHash = notification.getMessage() + notification.getLink() + notification.getLanguage()
				+ notification.getValidFrom() + notification.isDismissable();
		try {
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(toHash.getBytes(StandardCharsets.UTF_8));
			return BaseEncoding.base16().encode(digest.digest());
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}

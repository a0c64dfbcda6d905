package nl.raldarel.bics2.applic.soapservice;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import nl.raldarel.bics2.applic.translation.TranslationReader;
import nl.raldarel.bics2.common.access.comm.ILocalAuthKeyConfigFacade;
import nl.raldarel.bics2.common.access.config.INotificationService;
import nl.raldarel.bics2.common.access.revision.ApplicUpdateVersion;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.config.Notification;
import nl.raldarel.bics2.common.entity.hermesauth.LocalAuthKeyConfig;

/**
 * Service to get global Notifications. 
 */
class AMNotificationService {

	private final AMUpdateService updateService;
	
	private final INotificationService notificationService;

	private final ILocalAuthKeyConfigFacade authConfigFacade;

	private final TranslationReader translationReader;
	
	/**
	 * Read at call time. The auth notification link is built from the URL it gives.
	 */
	private final Supplier<String> serverUrlSupplier;

	/**
	 * Read at call time. Gives the name of the logged-on user, whose dismissals are shown.
	 */
	private final Supplier<String> userNameSupplier;
	
	/** Constructor. */
	AMNotificationService(AMUpdateService updateService, INotificationService notificationService,
			ILocalAuthKeyConfigFacade authConfigFacade, TranslationReader translationReader,
			Supplier<String> serverUrlSupplier, Supplier<String> userNameSupplier) {
		this.updateService = updateService;
		this.notificationService = notificationService;
		this.authConfigFacade = authConfigFacade;
		this.translationReader = translationReader;
		this.serverUrlSupplier = serverUrlSupplier;
		this.userNameSupplier = userNameSupplier;
	}

	/**
	 * Get the current version and notification data for the system.
	 *
	 * @return AMApplicationStatus
	 */
	AMApplicationStatus getApplicationStatus(IAMSoapService.EAMLanguage language) throws AMServiceException {
		// Any NullPointerException, from the update service or from getNotifications, becomes an
		// AMServiceException with only its message. For example, a null language gives "Failed to
		// get application status: invalid language".
		try {
			// The reference version never reports an update: the flag is false and there is no
			// update version.
			AMVersionData versionData = new AMVersionData(
				new AMVersionContainer(updateService.getSoftwareVersion(), updateService.isSoftwareUpdateAvailable(),
						updateService.getSoftwareUpdateVersion()), 
				new AMVersionContainer(updateService.getReferenceVersion(), false, null)
			);
			return new AMApplicationStatus(versionData, getNotifications(language));
		} catch (NullPointerException e) {
			throw new AMServiceException("Failed to get application status: " + e.getMessage());
		}
	}
	
	/**
	 * Get the current validNotifications for the system.
	 *
	 * @param language the language to be used for translations.
	 * @return List of AMNotifications
	 */
	List<AMNotification> getNotifications(IAMSoapService.EAMLanguage language) throws AMServiceException {
		// Through getApplicationStatus, this NullPointerException reaches the caller as an
		// AMServiceException.
		Preconditions.checkNotNull(language, "invalid language");
		// Stored notifications come first, then the auth notification, then the update
		// notification. Each extra one is added only when it is not null.
		List<AMNotification> notifications = notificationService.getValidNotifications(language.getEntityLanguage()).stream()
				.map(this::toAMNotification).collect(Collectors.toList());
		AMNotification authNotification = getAuthNotification(language);
		if (authNotification != null) {
			notifications.add(authNotification);
		}
		AMNotification updateNotification = getUpdateNotification(language);
		if (updateNotification != null) {
			notifications.add(updateNotification);
		}
		return notifications;
	}

	/**
	 * Construct notification when auth configuration is not valid.
	 *
	 * @param language the language to be used for translations.
	 * @return AMNotification or null when no notification is applicable.
	 * @throws AMServiceException when internal error.
	 */
	private AMNotification getAuthNotification(IAMSoapService.EAMLanguage language) throws AMServiceException {
		// A missing current key pair takes precedence: the not-authenticated text is shown even
		// when a renewal error is also configured.
		LocalAuthKeyConfig keyConfig = authConfigFacade.getLocalAuthKeyConfig();
		// when no current pair is available the authentication has not been operational
		if (keyConfig.getCurrentKeyPair() == null) {
			String message = TranslationMessageUtil.getTranslationMessage(translationReader, language,
					"HermesAuth.Notification.NotAuthenticated");
			return buildAuthNotification(message);
		}
		// when there is no message configuration is valid
		if (keyConfig.getMessage() == null && keyConfig.getMessageKey() == null) {
			return null;
		}
		// try to find translated version of error message
		String errorMessage = TranslationMessageUtil.getTranslationMessage(translationReader, language,
				keyConfig.getMessageKey());
		if (errorMessage == null) {
			errorMessage = keyConfig.getMessage();
		}
		// put the error message in the notification key
		String message = TranslationMessageUtil.getTranslationMessage(translationReader, language,
				"HermesAuth.Notification.RenewalFailure")
						.replace("{{ errorMessage }}", Strings.nullToEmpty(errorMessage));
		
		return buildAuthNotification(message);
	}

	/**
	 * Builds notification when auth configuration is not valid.
	 *
	 * @param message the message to be used for the notification.
	 * @return the notification
	 */
	private AMNotification buildAuthNotification(String message) {
		// Auth notifications can never be dismissed. They always link to the service-accounts page
		// of this server.
		AMNotification notification = new AMNotification();
		notification.setDismissable(false);
		notification.setId(AMNotification.AUTH_NOTIFICATION_ID);
		notification.setLink(serverUrlSupplier.get() + "/#/message-service-accounts");
		notification.setIsDismissed(false);
		notification.setMessage(message);
		return notification;
	}

	/**
	 * Construct notification when bics update is available.
	 *
	 * @param language the language to be used for translations.
	 * @return AMNotification, or null when no notification is applicable.
	 */
	private AMNotification getUpdateNotification(IAMSoapService.EAMLanguage language) throws AMServiceException {
		ApplicUpdateVersion updateVersion = updateService.getApplicUpdateVersion();
		// Without an update version there is no update notification.
		if (updateVersion == null) {
			return null;
		}
		
		AMNotification notification = new AMNotification();
		
		// initialize notification with version info
		ImmutableMap<ELanguage, String> changeLogs = updateVersion.getChangeLogs();
		// The changelog for the requested language is preferred. When it is null or empty, the
		// first entry of the map in insertion order is used. With an empty map, the link stays
		// null or empty.
		String changeLogUrl = changeLogs.get(language.getEntityLanguage());
		if (Strings.isNullOrEmpty(changeLogUrl) && !changeLogs.isEmpty()) {
			changeLogUrl = changeLogs.values().iterator().next();
		}
		notification.setLink(changeLogUrl);
		notification.setDismissable(updateVersion.isDismissable());
		notification.setId(AMNotification.UPDATE_NOTIFICATION_ID);
		// An update notification never carries a deadline.
		notification.setActionRequiredBefore(null);
		notification.setIsDismissed(updateService.isApplicUpdateDismissed());

		// set message to translation
		notification.setMessage(TranslationMessageUtil.getTranslationMessage(translationReader, language,
				updateVersion.getMessageKey()));
			
		return notification;
	}

	private AMNotification toAMNotification(Notification notification) {
		AMNotification result = new AMNotification();
		// The stored primary key becomes the id. The built-in notifications use negative ids
		// instead.
		result.setId(notification.getPrimaryKey());
		result.setDismissable(notification.isDismissable());
		result.setIsDismissed(notificationService.isDismissed(notification, userNameSupplier.get()));
		result.setLink(notification.getLink());
		result.setMessage(notification.getMessage());
		result.setUpdateTime(notification.getUpdateTime());
		return result;
	}

}

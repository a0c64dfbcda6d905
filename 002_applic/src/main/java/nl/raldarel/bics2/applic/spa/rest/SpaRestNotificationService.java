package nl.raldarel.bics2.applic.spa.rest;

import jakarta.ws.rs.core.Response;

import java.util.List;
import java.util.Objects;

import nl.raldarel.bics2.api.NotFoundException;
import nl.raldarel.bics2.api.NotificationsApiService;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.Notification;
import nl.raldarel.bics2.applic.spa.authorization.ISpaAuthorizationController;
import nl.raldarel.bics2.applic.spa.config.ISpaConfigController;
import nl.raldarel.bics2.applic.spa.file.convert.LanguageMapper;

/**
 * Customization of the generated webservice endpoint of the Notifications domain.
 */
public final class SpaRestNotificationService extends NotificationsApiService {
    private final ISpaConfigController configController;
    private final ISpaAuthorizationController authorizationController;

    /**
     * Constructor with dependency injection.
     *
     * @param configController Intermediate layer between rest service and encapsulating logic
     * @param authorizationController The facade to the current authenticated user
     */
    public SpaRestNotificationService(ISpaConfigController configController, ISpaAuthorizationController authorizationController) {
        // Null dependencies fail at construction, not on the first request.
        this.configController = Objects.requireNonNull(configController);
        this.authorizationController = Objects.requireNonNull(authorizationController);
    }

    /**
     * Dismiss notifications.
     *
     * @param notifications List of notifications that are to be dismissed
     * @param context JAX-RS context
     * @return Response
     * @throws NotFoundException Thrown when notification is not found
     */
    @Override
    public Response dismissNotifications(List<Notification> notifications, Context context) throws NotFoundException {
        // Dismissals are recorded against the login name of the current authenticated user, not a
        // name taken from the request.
        String userName = authorizationController.getUserCredentials().getLoginName();
        configController.dismissNotifications(notifications, userName);
        return Response.ok().build();
    }

    /**
     * Get user notifications.
     *
     * @param language The preferred language
     * @param context JAX-RS context
     * @return Response
     * @throws NotFoundException Thrown when notification is not found
     */
    @Override
    public Response getUserNotifications(ELanguage language, Context context) throws NotFoundException {
        String userName = authorizationController.getUserCredentials().getLoginName();

        // The API language is mapped to the entity language before the lookup. Notifications are
        // per user, keyed by login name.
        List<Notification> notifications = configController.getNotificationsForUser(userName, LanguageMapper.toEntity(language));

        return Response.ok(notifications).build();
    }
}

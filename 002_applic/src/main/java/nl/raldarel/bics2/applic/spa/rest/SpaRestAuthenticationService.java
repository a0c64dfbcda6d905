/*
 * Handles SPA login, logout, session checks, password change and the first-use flag over REST.
 * Login creates a session token and lets the authorization controller check the credentials
 * against it. On success it returns the controller's response together with a session cookie built
 * from that same token. The other endpoints act on the session that the authorization controller
 * already tracks.
 */
package nl.raldarel.bics2.applic.spa.rest;

import jakarta.ws.rs.core.Response;

import java.util.Objects;

import nl.raldarel.bics2.api.AuthApiService;
import nl.raldarel.bics2.api.NotFoundException;
import nl.raldarel.bics2.api.model.Authorization;
import nl.raldarel.bics2.api.model.AuthorizationResponse;
import nl.raldarel.bics2.applic.spa.admin.ISpaUserAdminController;
import nl.raldarel.bics2.applic.spa.authorization.ISpaAuthorizationController;
import nl.raldarel.bics2.common.web.authorization.ILoginSessionService;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/** SPA Rest Service for authentication and session. */
public final class SpaRestAuthenticationService extends AuthApiService {
    private static final Logger LOG = Log.getLogger();
    private final ILoginSessionService sessionService;
    private final ISpaAuthorizationController authorizationController;
    private ISpaUserAdminController userAdminController;

    /**
     * Constructor
     * @param sessionService the session service
     * @param authorizationController the auth controller
     * @param userAdminController the user admin controller
     */
    public SpaRestAuthenticationService(ILoginSessionService sessionService,
            ISpaAuthorizationController authorizationController, ISpaUserAdminController userAdminController) {
        this.sessionService = Objects.requireNonNull(sessionService);
        this.authorizationController = Objects.requireNonNull(authorizationController);
        this.userAdminController = userAdminController;
    }

    @Override
    public Response login(Authorization authorization, Context context) {
        LOG.debug("SPA login requested by user: {}", authorization.getUsername());
        // The token is created before the credentials are checked. It is passed to the controller
        // and, on success, into the cookie, so both always carry the same value.
        final String token = sessionService.newSessionToken();

        final AuthorizationResponse responseBody = authorizationController.login(authorization, token);
        // A null result is the failed-login case and yields 401 with no body and no cookie.
        if (responseBody == null) {
            return Response.status(Response.Status.UNAUTHORIZED).build();
        }
        final Response.ResponseBuilder response = Response.ok(responseBody).cookie(
                sessionService.generateSessionCookie(token, Boolean.TRUE.equals(authorization.getPersist())));
        return response.build();
    }

    @Override
    public Response logout(Context context) {
        authorizationController.logout();
        return Response.ok().build();
    }

    @Override
    public Response isSessionValid(Context context) throws NotFoundException {
        return Response.ok(authorizationController.getSession()).build();
    }

    @Override
    public Response setPassword(String password, Context context) {
        // The account whose password changes comes from the current session's login name, not from
        // the request, so a caller can only change its own password.
        userAdminController.changePassword(authorizationController.getLoginName(), password);
        return Response.ok().build();
    }

    @Override
    public Response firstTimeUse(Context context) {
        return Response.ok(authorizationController.isFirstUse()).build();
    }
}

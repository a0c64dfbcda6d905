package nl.raldarel.bics2.applic.spa.authorization;

import nl.raldarel.bics2.api.model.Authorization;
import nl.raldarel.bics2.api.model.AuthorizationResponse;
import nl.raldarel.bics2.common.entity.config.EAuthorization;
import nl.raldarel.bics2.common.web.IContextProvider;
import nl.raldarel.bics2.common.web.IUserCredentials;

/**
 * Interface of the authorization controller of the spa service.
 */
public interface ISpaAuthorizationController extends IContextProvider {

    /**
     * Throws when the current user lacks the given role.
     */
    void assertUserHasRole(EAuthorization role);

    /**
     * Runs the runnable only when the current user has the role; otherwise it is skipped without
     * an error.
     */
    void runWhenUserHasRole(EAuthorization role, Runnable runnable);

    String getLoginName();

    /**
     * Logout the current user.
     */
    void logout();

    /**
     * Logout a specific user.
     * @param logonName logonName of the user to be logged out.
     */
    void logoutUser(String logonName);

    IUserCredentials getUserCredentials();

    /**
     * True when at least one token is cached for this login name.
     */
    boolean isLoggedOn(String logonName);

    AuthorizationResponse login(Authorization authorization, String token);

    /**
     * Get the user session of the current user.
     * @return the user session.
     */
    AuthorizationResponse getSession();

    /**
     * Check if this is first time login for a user.
     * @return True when login is first time use.
     */
    boolean isFirstUse();
}

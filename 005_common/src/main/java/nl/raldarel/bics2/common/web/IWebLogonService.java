package nl.raldarel.bics2.common.web;

import java.util.Set;

/**
 * Looks up the users that may log on to a web service with basic authentication.
 */
public interface IWebLogonService {

    /**
     * @param userName the login name
     * @return the credentials of the user, or null when the user is unknown
     */
    IUserCredentials getUserCredentials(String userName);

    /**
     * @return the roles of which a user needs at least one to use the service
     */
    Set<String> getServiceAccessRoles();
}

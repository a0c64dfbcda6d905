package nl.raldarel.bics2.common.web;

import java.time.OffsetDateTime;
import java.util.Set;

import nl.raldarel.bics2.common.entity.config.EAuthorization;

/**
 * IUserCredentials with whatever it takes to authenticate.
 *
 */
public interface IUserCredentials {

    /**
     * Unique login name.
     *
     * @return
     */
    String getLoginName();

    /**
     * Whether this is a system user.
     *
     * @return
     */
    boolean isSystemUser();

    /**
     * Get all authorized roles.
     *
     * @return
     */
    Set<String> getAuthorizedRoleNames();

    /**
     * Get authorizations.
     *
     * @return
     */
    Set<EAuthorization> getAuthorizations();

    /**
     * Check if user has given authorization.
     *
     * @param roleName
     * @return
     */
    boolean isUserInRole(EAuthorization roleName);

    /**
     * Check if password matches.
     *
     * @param password
     * @return
     */
    boolean isPasswordMatch(String password);

    /**
     * Check if given token matches.
     *
     * @param token
     * @return {@code true} if token matches, or {@code false}
     */
    boolean isTokenMatch(String token);

    /**
     * Get modification date time. Can be {@code null}.
     *
     * @return
     */
    OffsetDateTime getTokenModificationDate();
}

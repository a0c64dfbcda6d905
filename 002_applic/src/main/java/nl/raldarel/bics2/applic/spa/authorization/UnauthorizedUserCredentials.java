/*
 * Stands in for the current user when no credentials are bound to the request thread, answering
 * every check negatively.
 */
package nl.raldarel.bics2.applic.spa.authorization;

import java.time.OffsetDateTime;
import java.util.Collections;
import java.util.Set;

import nl.raldarel.bics2.common.entity.config.EAuthorization;
import nl.raldarel.bics2.common.web.IUserCredentials;

/**
 * Placeholder implementation of IUserCredentials interface. Cannot be authorized with any role.
 */
public final class UnauthorizedUserCredentials implements IUserCredentials {

    @Override
    public String getLoginName() {
        return "unauthorized user";
    }

    @Override
    public boolean isSystemUser() {
        return false;
    }

    public Set<String> getAuthorizedRoleNames() {
        return Collections.emptySet();
    }

    @Override
    public Set<EAuthorization> getAuthorizations() {
        return Collections.emptySet();
    }

    /**
     * Always false, so assertUserHasRole throws and runWhenUserHasRole skips for a caller without
     * credentials.
     */
    @Override
    public boolean isUserInRole(EAuthorization role) {
        return false;
    }

    /**
     * No password ever matches, so this placeholder can never pass a login check.
     */
    @Override
    public boolean isPasswordMatch(String plainPassword) {
        return false;
    }

    public boolean isTokenMatch(String plainToken) {
        return false;
    }

    /**
     * No token exists for this user, so there is no modification date.
     */
    public OffsetDateTime getTokenModificationDate() {
        return null;
    }
}

/*
 * Handles SPA sign-in, sign-out and role checks by combining the caller's credentials from the
 * thread-local, a shared token cache and the authentication service. A successful login validates
 * the user, caches the supplied token against its credentials, optionally stores it through the
 * authentication service, and clears the first-use flag in local config. Logout drops every cached
 * token for a login name and resets the stored token. When no credentials are bound to the thread,
 * a placeholder with no roles stands in, so role checks fail instead of hitting null.
 */
package nl.raldarel.bics2.applic.spa.authorization;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import nl.raldarel.bics2.api.model.Authorization;
import nl.raldarel.bics2.api.model.AuthorizationResponse;
import nl.raldarel.bics2.applic.access.IAuthenticationService;
import nl.raldarel.bics2.applic.config.FirstLoginLocalConfig;
import nl.raldarel.bics2.applic.spa.SpaAuthenticationException;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.entity.config.EAuthorization;
import nl.raldarel.bics2.common.web.IUserCredentials;
import nl.raldarel.bics2.common.web.authorization.AuthorizationThreadLocal;
import nl.raldarel.bics2.common.web.authorization.ITokenCache;
import nl.technolution.core.Log;

import org.slf4j.Logger;

public final class SpaAuthorizationController implements ISpaAuthorizationController {

    private static final Logger LOG = Log.getLogger();

    private final IAuthenticationService authenticationService;
    private final IConfigDataService configDataService;
    private final ITokenCache tokenCache;

    public SpaAuthorizationController(IAuthenticationService authenticationService, IConfigDataService configDataService,
                                      ITokenCache tokenCache) {
        this.authenticationService = Objects.requireNonNull(authenticationService);
        this.configDataService = Objects.requireNonNull(configDataService);
        this.tokenCache = Objects.requireNonNull(tokenCache);

        // Passes the same cache instance that login, logout and isLoggedOn use to the
        // authentication service, once, at construction.
        authenticationService.initTokenCache(tokenCache);
    }

    @Override
    public void assertUserHasRole(EAuthorization authorization) {
        // Credentials always come from getUserCredentials, so an unset thread-local yields the
        // placeholder, whose role check is false, and the call throws instead of failing on null.
        IUserCredentials creds = getUserCredentials();

        if (!creds.isUserInRole(authorization)) {
            throw new SpaAuthenticationException(creds.getLoginName(), authorization.name());
        }
    }

    @Override
    public void runWhenUserHasRole(EAuthorization authorization, Runnable runnable) {
        IUserCredentials creds = getUserCredentials();

        // Unlike assertUserHasRole, a missing role is not an error here: the runnable is skipped
        // and only an info line is logged.
        if (creds.isUserInRole(authorization)) {
            runnable.run();
        } else {
            LOG.info("User does not have role {}, runnable not executed", authorization);
        }
    }

    @Override
    public IUserCredentials getUserCredentials() {
        // Credentials are read per thread, so the result belongs to whatever request is running on
        // the calling thread; the fallback spares every caller a null check.
        IUserCredentials creds = AuthorizationThreadLocal.get();
        if (creds == null) {
            LOG.warn("User credentials are not set.");
            creds = new UnauthorizedUserCredentials();
        }
        return creds;
    }

    @Override
    public String getLoginName() {
        return getUserCredentials().getLoginName();
    }

    @Override
    public void logout() {
        IUserCredentials userCredentials = getUserCredentials();
        // All tokens for the name are removed, so every session of this user ends, not only the
        // one making the request.
        List<String> tokens = tokenCache.findTokensByUsername(userCredentials.getLoginName());
        tokens.forEach(tokenCache::removeToken);
        authenticationService.resetToken(userCredentials.getLoginName());

        LOG.info("SPA logout for user: {}", userCredentials.getLoginName());
    }

    @Override
    public void logoutUser(String logonName) {
        // Same steps as logout, but for any named user and without reading the caller's
        // credentials.
        List<String> tokens = tokenCache.findTokensByUsername(logonName);
        tokens.forEach(tokenCache::removeToken);
        authenticationService.resetToken(logonName);

        LOG.info("SPA logout for user: {}", logonName);
    }

    @Override
    public boolean isLoggedOn(String logonName) {
        // A user counts as logged on while at least one cached token maps to that login name;
        // tokens the cache has expired no longer count.
        return !tokenCache.findTokensByUsername(logonName).isEmpty();
    }

    @Override
    public AuthorizationResponse login(Authorization authorization, String token) {
        // Unknown users, system users and wrong passwords all come back as null, which is passed
        // on as a null response rather than an exception.
        IUserCredentials credentials = getAndCheckCredentials(authorization.getUsername(), authorization.getPassword());
        if (credentials == null) {
            return null;
        }
        // The token is cached before the persist option is checked, so a login without persist
        // still works for the life of the cache entry.
        tokenCache.cacheToken(token, credentials);
        LOG.info("SPA login successful for user: {}", authorization.getUsername());
        // Boolean.TRUE.equals treats a null persist flag the same as false.
        if (Boolean.TRUE.equals(authorization.getPersist())) {
            authenticationService.storeToken(credentials.getLoginName(), token);
        }
        // Runs after every successful login but only writes config on the first one; failed logins
        // return earlier and leave the flag untouched.
        checkAndUpdateFirstTimeUse();
        return createAuthorizationResponse(credentials);
    }

    @Override
    public AuthorizationResponse getSession() {
        return createAuthorizationResponse(getUserCredentials());
    }

    @Override
    public boolean isFirstUse() {
        // The flag is read from local config on each call, so it reports false once any user has
        // logged in successfully.
        return configDataService.getLocalConfig(FirstLoginLocalConfig.class).isFirstTimeUse();
    }

    /**
     * Find and check a user's credentials.
     * @param username The user's username.
     * @param password The user's password.
     * @return The user credentials if the user can be found and the password matches, null otherwise.
     */
    private IUserCredentials getAndCheckCredentials(String username, String password) {
        IUserCredentials credentials = authenticationService.getUserCredentials(username);
        if (credentials == null) {
            LOG.info("SPA login failed for unknown user: {}", username);
            return null;
        }

        // System users are refused before the password is checked, so even a correct password does
        // not let them in through this path.
        if (credentials.isSystemUser()) {
            LOG.info("Not allowed to login with system user");
            return null;

        }

        if (!credentials.isPasswordMatch(password)) {
            LOG.info("SPA login failed due to incorrect password for user: {}", username);
            return null;
        }

        return credentials;
    }

    private void checkAndUpdateFirstTimeUse() {
        FirstLoginLocalConfig config = configDataService.getLocalConfig(FirstLoginLocalConfig.class);
        if (config.isFirstTimeUse()) {
            config.setFirstTimeUse(false);
            configDataService.saveLocalConfig(config);
        }
    }

    /**
     * Create a model AuthorizationResponse object from user credentials.
     * @param credentials The user credentials.
     * @return The service's AuthorizationResponse object.
     */
    private AuthorizationResponse createAuthorizationResponse(IUserCredentials credentials) {
        // Each internal authorization is converted to the API enum by passing its toString value
        // to fromValue, in the order the credentials' set yields them.
        return new AuthorizationResponse()
            .username(credentials.getLoginName())
            .authorizations(credentials.getAuthorizations().stream()
                .map(eAuth -> nl.raldarel.bics2.api.model.EAuthorization.fromValue(eAuth.toString()))
                .collect(Collectors.toList()));
    }
}

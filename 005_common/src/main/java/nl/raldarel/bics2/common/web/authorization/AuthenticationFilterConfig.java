/*
 * Holds the authentication filter's excluded paths and its session timeout, both fixed at
 * construction.
 */
package nl.raldarel.bics2.common.web.authorization;

import java.util.Set;

/**
 * Configuration of the {@link AuthenticationFilter}.
 */
public final class AuthenticationFilterConfig {

    private final Set<String> excludePaths;
    private final int sessionTimeout;

    /**
     * @param excludePaths paths within the service equal to one of these, or below it, need no authentication
     * @param sessionTimeout session timeout in seconds
     */
    public AuthenticationFilterConfig(Set<String> excludePaths, int sessionTimeout) {
        // Kept by reference, not copied, so later changes the caller makes to this set are seen
        // through getExcludePaths; the set itself is never checked for null.
        this.excludePaths = excludePaths;
        this.sessionTimeout = sessionTimeout;
    }

    public Set<String> getExcludePaths() {
        return excludePaths;
    }

    /**
     * @return the session timeout in seconds
     */
    public int getSessionTimeout() {
        return sessionTimeout;
    }
}

/*
 * Keeps session tokens in memory, each mapped to the credentials of the user who logged in with
 * it, and looks up credentials by token or tokens by login name. Entries expire once unused for
 * the SPA REST session timeout, measured by a ticker driven by SystemTime. Every method except
 * init synchronizes on the instance, and init goes through cacheToken.
 */
package nl.raldarel.bics2.applic.spa.authorization;

import com.google.common.base.Strings;
import com.google.common.base.Ticker;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import nl.raldarel.bics2.common.EBics2Service;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.component.config.ServicesGlobalConfig;
import nl.raldarel.bics2.common.util.SystemTime;
import nl.raldarel.bics2.common.web.IUserCredentials;
import nl.raldarel.bics2.common.web.authorization.ICredentialLookup;
import nl.raldarel.bics2.common.web.authorization.ITokenCache;

@Singleton
public final class TokenCache implements ITokenCache, ICredentialLookup {

    private final Cache<String, IUserCredentials> cache;

    @Inject
    public TokenCache(IConfigDataService configDataService) {
        // The timeout is read once, in seconds, when the cache is built; with a value of 1800, a
        // token not accessed for 1800 seconds is dropped.
        int sessionTimeoutSec = EBics2Service.SPA_REST.getConfig(configDataService.getGlobalConfig(ServicesGlobalConfig.class))
            .getSessionTimeout();
        cache = CacheBuilder.newBuilder()
            .ticker(new TokenCacheTicker())
            .expireAfterAccess(sessionTimeoutSec, TimeUnit.SECONDS)
            .build();
    }

    @Override
    public void init(Map<String, IUserCredentials> tokenToUserCredentialsMap) {
        // Each entry goes through cacheToken, so tokens that are null or empty are skipped rather
        // than stored.
        tokenToUserCredentialsMap.forEach(this::cacheToken);
    }

    @Override
    public synchronized void cacheToken(String token, IUserCredentials userContext) {
        if (!Strings.isNullOrEmpty(token)) {
            cache.put(token, userContext);
        }
    }

    @Override
    public synchronized void removeToken(String token) {
        cache.invalidate(token);
    }

    /**
     * getIfPresent counts as an access, so each successful lookup restarts the token's expiry
     * timer.
     */
    public synchronized IUserCredentials findCredentialsByToken(String token) {
        return cache.getIfPresent(token);
    }

    @Override
    public synchronized List<String> findTokensByUsername(String username) {
        // Scans every cached entry and compares login names with equals, so matching is exact and
        // case-sensitive; the list is empty when the user has no tokens.
        return cache.asMap().entrySet().stream()
            .filter(entry -> username.equals(entry.getValue().getLoginName()))
            .map(Map.Entry::getKey)
            .collect(Collectors.toList());
    }

    /**
     * Reports SystemTime milliseconds as nanoseconds, the unit Guava's Ticker expects, so expiry
     * follows that clock instead of System.nanoTime.
     */
    private static class TokenCacheTicker extends Ticker {
        @Override
        public long read() {
            return TimeUnit.MILLISECONDS.toNanos(SystemTime.currentTimeMillis());
        }

    }
}

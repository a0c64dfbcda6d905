/*
 * Servlet filter that lets a request through only if its session cookie resolves to user
 * credentials, unless its path matches a configured exclusion. The session id comes from
 * ILoginSessionService and the credentials from ICredentialLookup. On success the credentials are
 * put in AuthorizationThreadLocal for the rest of the chain and cleared once the chain returns. A
 * missing cookie or an unknown token ends the request with 403, and the chain is never called.
 */
package nl.raldarel.bics2.common.web.authorization;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.FilterConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.Response.Status;

import java.io.IOException;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import nl.raldarel.bics2.common.web.IUserCredentials;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Filter requests for authentication and extract the context
 *
 */
public final class AuthenticationFilter implements Filter {

	/**
	 * Log
	 */
	private static final Logger LOG = Log.getLogger();

	/**
	 * Session service
	 */
	private final ILoginSessionService sessionService;

	/**
	 * Credential lookup
	 */
	private final ICredentialLookup credentialsLookup;

	/**
	 * Exclude paths for authentication.
	 */
	private final Set<String> authExcludes;

	/**
	 * Both services are required, but the exclude set is taken as given and may be null, in which
	 * case no path is excluded.
	 */
	public AuthenticationFilter(ILoginSessionService sessionService, ICredentialLookup credentialsLookup, AuthenticationFilterConfig configuration) {
		this.sessionService = Objects.requireNonNull(sessionService);
		this.credentialsLookup = Objects.requireNonNull(credentialsLookup);
		this.authExcludes = configuration.getExcludePaths();
	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		// not used
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest httpRequest = (HttpServletRequest) request;
		HttpServletResponse httpResponse = (HttpServletResponse) response;

		// Excluded paths skip every check and reach the chain with no credentials set.
		if (!isExcluded(httpRequest)) {
			// Get Request
			String requestURI = httpRequest.getRequestURI();
			LOG.debug("Request received for authentication: {}", requestURI);

			// Get session Credentials from the cookie
			Optional<String> maybeSessionId = sessionService.getSessionId(httpRequest);
			// Returning right after sendError keeps the chain from running, so downstream code
			// never sees a request without a session.
			if (maybeSessionId.isEmpty()) {
				LOG.warn("No session found for request: {}", requestURI);
				httpResponse.sendError(Status.FORBIDDEN.getStatusCode());
				return;
			}

			// Get context associated to session token
			String requestToken = maybeSessionId.get();
			LOG.debug("Check session token for request: {}", requestURI);
			IUserCredentials context = credentialsLookup.findCredentialsByToken(requestToken);
			// A null result means the token is unknown or no longer valid, and it gets the same
			// 403 as a missing cookie.
			if (context == null) {
				LOG.warn("No context found for token, request: {} is not authenticated", requestURI);
				httpResponse.sendError(Status.FORBIDDEN.getStatusCode());
				return;
			}
			LOG.debug("Request: {} is authenticated", requestURI);
			// Set before the chain runs so that code further down on the same thread can read the
			// caller's credentials.
			AuthorizationThreadLocal.set(context);

		}
		// The finally clears the thread-local on every path, including exceptions and excluded
		// requests, so a pooled thread never carries credentials into its next request.
		try {
			chain.doFilter(request, response);
		} finally {
			AuthorizationThreadLocal.unset();
		}
	}

	/**
	 * General check if requests are excluded from authentication filter
	 *
	 * @param httpRequest http request
	 * @return true excluded.
	 */
	private boolean isExcluded(HttpServletRequest httpRequest) {
		boolean result = false;
		if (authExcludes != null) {
			for (String pattern : authExcludes) {
				// The path is the servlet path plus the path info, with a missing path info
				// treated as empty; the query string is not part of it.
				String path = httpRequest.getServletPath() + Objects.toString(httpRequest.getPathInfo(), "");
				// Matches the pattern exactly or as a prefix that ends at a slash: pattern /public
				// accepts /public and /public/info but not /publicity, and a pattern already
				// ending in / is used as is.
				if (path.equals(pattern) || path.startsWith(pattern.endsWith("/") ? pattern : pattern + "/")) {
					LOG.debug("Found excluded path: {} , ignore for authentication", path);
					return true;
				}
			}
		}
		return result;
	}

	@Override
	public void destroy() {
		// not used
	}

}

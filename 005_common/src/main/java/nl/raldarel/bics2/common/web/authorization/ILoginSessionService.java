package nl.raldarel.bics2.common.web.authorization;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.core.NewCookie;

import java.util.Optional;

import nl.raldarel.bics2.common.web.IContextProvider;

/**
 * Base service for login and login cookies.
 *
 */
public interface ILoginSessionService extends IContextProvider {

	/**
	 * @param httpRequest request
	 * @return session token
	 */
	Optional<String> getSessionId(HttpServletRequest httpRequest);

	/**
	 * Generate a new session token
	 *
	 * @return new sessionToken
	 */
	String newSessionToken();

	/**
	 *
	 * @param sessionToken token ID
	 * @param rememberUserOnNewDevice remember
	 * @return NewCookie
	 */
	NewCookie generateSessionCookie(String sessionToken, boolean rememberUserOnNewDevice);

}

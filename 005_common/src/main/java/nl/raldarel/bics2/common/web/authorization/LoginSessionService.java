/*
 * Reads and issues the SessionId cookie that the authentication filter relies on, with new tokens
 * made from random UUIDs.
 */
package nl.raldarel.bics2.common.web.authorization;

import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.core.NewCookie;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

/**
 * Base service for login and login cookies.
 *
 *
 */
public final class LoginSessionService implements ILoginSessionService {

	/**
	 * Session cookie name.
	 */
	private static final String SESSION_NAME = "SessionId";

	@Override
	public Optional<String> getSessionId(HttpServletRequest httpRequest) {
		// getCookies may return null when the request has no cookies, so that case becomes an
		// empty list and the result an empty Optional.
		List<Cookie> cookies = httpRequest.getCookies() == null ? Collections.emptyList() : List.of(httpRequest.getCookies());
		// If the request has several SessionId cookies, the first one in request order wins.
		return cookies.stream().filter(c -> c.getName().equals(SESSION_NAME)).findFirst().map(Cookie::getValue);
	}

	@Override
	public NewCookie generateSessionCookie(String token, boolean rememberUserOnNewDevice) {
		// The cookie is set on path / for the whole site. When the user is remembered it expires
		// 999 days from now; otherwise the expiry is null and the cookie lasts only for the
		// browser session.
		return new NewCookie(SESSION_NAME, token, "/", null, 2, null, -1, rememberUserOnNewDevice ? (Date.from(Instant.now().plus(999, ChronoUnit.DAYS))) : null, false, false);
	}

	@Override
	public String newSessionToken() {
		return UUID.randomUUID().toString();
	}

}

package nl.raldarel.bics2.common.web.authorization;

import nl.raldarel.bics2.common.web.IContextProvider;
import nl.raldarel.bics2.common.web.IUserCredentials;

/**
 * Direct lookup of credentials by session cookie
 *
 */
@FunctionalInterface
public interface ICredentialLookup extends IContextProvider {

	/**
	 * @param token session token
	 * @return non-null if valid.
	 */
	IUserCredentials findCredentialsByToken(String token);

}

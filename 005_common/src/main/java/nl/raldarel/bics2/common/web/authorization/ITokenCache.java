package nl.raldarel.bics2.common.web.authorization;

import java.util.List;
import java.util.Map;

import nl.raldarel.bics2.common.web.IContextProvider;
import nl.raldarel.bics2.common.web.IUserCredentials;

/**
 * Contains the logic in place to maintain the list of user credentials associated with session token or with user names.
 *
 */
public interface ITokenCache extends IContextProvider {

	/**
	 * @param credentials initial credentials map
	 */
	void init(Map<String, IUserCredentials> credentials);

	/**
	 * Adds the credentials to the cache.
	 *
	 * @param token token
	 * @param credentials credentials
	 */
	void cacheToken(String token, IUserCredentials credentials);

	/**
	 * Removes the credentials.
	 *
	 * @param token token
	 */
	void removeToken(String token);

	/**
	 * Gets IUserCredentials by token.
	 *
	 * @param token token
	 * @return IUserCredentials
	 */
	IUserCredentials findCredentialsByToken(String token);

	/**
	 * Gets list of tokens by user name.
	 *
	 * @param username username
	 * @return list of tokens.
	 */
	List<String> findTokensByUsername(String username);

}

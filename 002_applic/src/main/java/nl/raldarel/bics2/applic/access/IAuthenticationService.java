/*
 * Declares the authentication operations: credential lookup by user name, system-user setup, and
 * storing, resetting and listing per-user tokens kept in an ITokenCache.
 */
package nl.raldarel.bics2.applic.access;

import java.util.List;

import nl.raldarel.bics2.common.entity.UserToken;
import nl.raldarel.bics2.common.web.IContextProvider;
import nl.raldarel.bics2.common.web.IUserCredentials;
import nl.raldarel.bics2.common.web.authorization.ITokenCache;

public interface IAuthenticationService extends IContextProvider {

    /**
     * ComponentServiceSupplier uses this lookup for web logons and refuses credentials that belong
     * to a system user.
     */
    IUserCredentials getUserCredentials(String userName);

    void initSystemUsers();

    void initTokenCache(ITokenCache storage);

    void storeToken(String userName, String token);

    void resetToken(String userName);

    List<UserToken> getStoredTokens();
}

/*
 * java.net Authenticator that supplies proxy credentials from the proxy properties at the moment a
 * proxy asks for them.
 */
package nl.raldarel.bics2.comm.proxy;

import com.google.common.base.Strings;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

import nl.raldarel.bics2.common.component.config.IProxyServerProperties;

/**
 * Answers the proxy's request for credentials with the configured user name and password; other
 * requests, and a proxy without user name, get none.
 */
public final class BicsProxyAuthenticator extends Authenticator {

    private final IProxyServerProperties properties;

    public BicsProxyAuthenticator(final IProxyServerProperties properties) {
        this.properties = properties;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        if (getRequestorType() != RequestorType.PROXY || Strings.isNullOrEmpty(properties.getUsername())) {
            return null;
        }
        // A null password is sent as an empty one, so a user name alone still yields credentials.
        // The properties are read again on every request.
        return new PasswordAuthentication(properties.getUsername(),
                Strings.nullToEmpty(properties.getPassword()).toCharArray());
    }
}

/*
 * ProxySelector that routes by URI scheme, using the host and port from the proxy properties.
 */
package nl.raldarel.bics2.comm.proxy;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import nl.raldarel.bics2.common.component.config.IProxyServerProperties;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Sends every HTTP(S) connection through the configured proxy; other schemes go direct. The
 * settings are read on every selection.
 */
public final class BicsProxySelector extends ProxySelector {

    private static final Logger LOG = Log.getLogger();

    private final IProxyServerProperties properties;

    public BicsProxySelector(final IProxyServerProperties properties) {
        this.properties = properties;
    }

    @Override
    public List<Proxy> select(final URI uri) {
        final String scheme = uri.getScheme();
        // The scheme is compared case-insensitively. A URI without a scheme, for which getScheme
        // returns null, goes direct.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            // The address is left unresolved, so the host name is looked up when the connection is
            // made rather than here. The returned list always holds exactly one entry.
            return List.of(new Proxy(Proxy.Type.HTTP,
                    InetSocketAddress.createUnresolved(properties.getHost(), properties.getPort())));
        }
        return List.of(Proxy.NO_PROXY);
    }

    @Override
    public void connectFailed(final URI uri, final SocketAddress address, final IOException e) {
        // The failure is only logged; the next selection still returns the same proxy.
        LOG.warn("Connection to {} through proxy {} failed: {}", uri, address, e.toString());
    }
}

package nl.raldarel.bics2.common.component.config;

/**
 * Settings of the proxy server for outgoing connections, read from the application properties.
 * Absent (null) when no proxy is configured.
 */
public interface IProxyServerProperties {

    /** @return host name of the proxy */
    String getHost();

    /** @return port of the proxy */
    int getPort();

    /** @return user name for the proxy, empty when no authentication is needed */
    String getUsername();

    /** @return password for the proxy */
    String getPassword();
}

package nl.raldarel.bics2.main.properties;

import nl.raldarel.bics2.common.component.config.IProxyServerProperties;
import nl.raldarel.bics2.common.component.config.IWebServerProperties;

/**
 * Application properties, read from bics2suite.properties (see {@code ApplicationHelper#loadProperties}).
 */
public interface IApplicationProperties {

    /** @return the database settings (keys database.*) */
    IDatabaseProperties getDatabase();

    /** @return the web server settings (keys webServer.*) */
    IWebServerProperties getWebServer();

    /** @return the proxy server settings (keys proxyServer.*); null when no proxy is configured */
    IProxyServerProperties getProxyServer();
}

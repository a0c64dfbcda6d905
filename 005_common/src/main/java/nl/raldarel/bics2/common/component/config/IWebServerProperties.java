package nl.raldarel.bics2.common.component.config;

/**
 * Settings of the embedded web server, read from the application properties.
 */
public interface IWebServerProperties {

    /** @return the HTTP connector settings */
    IPortProperties getHttp();

    /** @return the HTTPS connector settings; port 0 disables HTTPS */
    IPortProperties getHttps();

    /** @return path of the JKS key store for HTTPS, may be empty */
    String getKeystore();

    /** @return password of the key store */
    String getKeystorePassword();

    /**
     * Settings of one connector.
     */
    interface IPortProperties {

        /** @return the port; 0 means any free port */
        int getPort();
    }
}

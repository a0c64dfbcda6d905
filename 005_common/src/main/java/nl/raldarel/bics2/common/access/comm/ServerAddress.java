/*
 * Read-only config bean for a mail server: host, port and whether the connection is secured. It
 * has no setters, so its values arrive only through reflective field writes such as those of
 * ConfigDefinition.
 */
package nl.raldarel.bics2.common.access.comm;

import nl.raldarel.bics2.common.access.config.type.IConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Address of a mail server.
 */
public final class ServerAddress implements IConfig {

    @ScomDoc("De hostnaam van de server.")
    private String host = "";

    @ScomDoc("Het poortnummer van de server.")
    private int port;

    @ScomDoc("Waarde die aangeeft of de verbinding met de server beveiligd is.")
    private boolean secure;

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public boolean isSecure() {
        return secure;
    }
}

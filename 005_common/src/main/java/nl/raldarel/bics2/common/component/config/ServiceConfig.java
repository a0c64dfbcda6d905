/*
 * Config part holding one web service's path and idle session timeout, stored as nested items of
 * its group.
 */
package nl.raldarel.bics2.common.component.config;

import nl.raldarel.bics2.common.access.config.type.IConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Settings of one web service.
 */
public final class ServiceConfig implements IConfig {

    /** Default session timeout: 30 minutes. */
    private static final int DEFAULT_SESSION_TIMEOUT = 1800;

    @ScomDoc("Het pad op de webserver waaronder de dienst bereikbaar is.")
    private String path;

    /**
     * In seconds; the default of 1800 equals 30 minutes.
     */
    @ScomDoc("De tijdsduur in seconden waarna een ongebruikte sessie verloopt.")
    private int sessionTimeout = DEFAULT_SESSION_TIMEOUT;

    /** Default constructor */
    ServiceConfig() {
        // Package-private, like the other constructor, so only this package creates instances.
        this("");
    }

    /**
     * @param path the path of the service
     */
    ServiceConfig(String path) {
        // Leaves sessionTimeout at its default.
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * @return the session timeout in seconds
     */
    public int getSessionTimeout() {
        return sessionTimeout;
    }
}

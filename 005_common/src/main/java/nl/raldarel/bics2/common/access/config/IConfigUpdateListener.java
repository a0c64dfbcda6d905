package nl.raldarel.bics2.common.access.config;

import java.util.EventListener;

/**
 * Events of the global config update.
 */
public interface IConfigUpdateListener extends EventListener {

    /** A new global config has been stored. */
    void configUpdated();

    /** Storing a new global config failed. */
    void configUpdateFailed();

    /**
     * A new global config version is available.
     *
     * @param version the new version
     */
    void newConfigAvailable(String version);
}

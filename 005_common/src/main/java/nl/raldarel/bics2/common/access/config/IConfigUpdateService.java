package nl.raldarel.bics2.common.access.config;

/**
 * State of the global config update from the config server.
 */
public interface IConfigUpdateService {

    /** @return the state of the update */
    ECMUpdateState getCurrentState();

    /** @return the version of the global config in use */
    String getCurrentVersion();

    /** @return the version of a new global config that is being fetched, or null when there is none */
    String getUpdateVersion();
}

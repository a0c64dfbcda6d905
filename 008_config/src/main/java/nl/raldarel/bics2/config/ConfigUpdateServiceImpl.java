/*
 * Answers questions about the configuration update status by delegating every call and keeping no
 * state of its own. The update state and the pending new version come from the injected
 * ConfigUpdateTask, and the current version comes from the local CMLocalConfig record read through
 * the config facade. Because the fields are injected, these methods work only after the injector
 * has filled them.
 */
package nl.raldarel.bics2.config;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import nl.raldarel.bics2.common.access.config.ECMUpdateState;
import nl.raldarel.bics2.common.access.config.IConfigUpdateService;
import nl.raldarel.bics2.config.persistence.access.IConfigDataExtFacade;
import nl.raldarel.bics2.config.update.CMLocalConfig;
import nl.raldarel.bics2.config.update.ConfigUpdateTask;
import nl.raldarel.bics2.config.xml.ConfigurationVersionType;

/**
 * Implementation of {@link IConfigUpdateService}.
 */
@Singleton
class ConfigUpdateServiceImpl implements IConfigUpdateService {

    /** Facade to get access to config data. */
    @Inject
    private IConfigDataExtFacade configDataExtFacade;
    /** Task providing the update state and the new config version. */
    @Inject
    private ConfigUpdateTask configUpdateTask;

    /* (non-Javadoc)
     * @see nl.raldarel.bics2.common.access.config.IConfigUpdateService#getCurrentState()
     */
    @Override
    public ECMUpdateState getCurrentState() {
        // The state is the task's external view, returned as the task reports it at the moment of
        // the call.
        return configUpdateTask.getExternalState();
    }

    /* (non-Javadoc)
     * @see nl.raldarel.bics2.common.access.config.IConfigUpdateService#getCurrentVersion()
     */
    @Override
    public String getCurrentVersion() {
        // The local config is fetched through the facade on each call, so the result follows the
        // stored value rather than a cached copy.
        return configDataExtFacade.getLocalConfig(CMLocalConfig.class).getCurrentConfigVersion();
    }

    /* (non-Javadoc)
     * @see nl.raldarel.bics2.common.access.config.IConfigUpdateService#getUpdateVersion()
     */
    @Override
    public String getUpdateVersion() {
        // The task holds the version that an update would move to, or null when none is pending.
        ConfigurationVersionType newVersion = configUpdateTask.getNewConfigVersion();
        // When no new version is pending this returns null; otherwise it returns only that
        // version's label.
        return newVersion == null ? null : newVersion.getLabel();
    }
}

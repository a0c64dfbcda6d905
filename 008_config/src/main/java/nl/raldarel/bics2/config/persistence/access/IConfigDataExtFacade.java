package nl.raldarel.bics2.config.persistence.access;

import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.config.xml.Configuration;

/**
 * Config data access of the configuration manager: the config data service plus the import of a global configuration.
 */
public interface IConfigDataExtFacade extends IConfigDataService {

    /**
     * Stores the items of a global configuration, group by group, and records its version.
     *
     * @param versionNumber version of the configuration
     * @param configuration the configuration items
     * @throws CMUpdateException when an item is invalid; the version is then not recorded
     */
    void updateGlobalConfig(String versionNumber, Configuration configuration) throws CMUpdateException;
}

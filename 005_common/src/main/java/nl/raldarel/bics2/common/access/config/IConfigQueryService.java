package nl.raldarel.bics2.common.access.config;

import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;

/**
 * Reads config groups. Values missing from the store get the defaults of the config class.
 */
public interface IConfigQueryService {

    /**
     * @param configType the global config class
     * @return the global config
     */
    <T extends IGlobalConfig> T getGlobalConfig(Class<T> configType);

    /**
     * @param configType the local config class
     * @return the local config
     */
    <T extends ILocalConfig> T getLocalConfig(Class<T> configType);
}

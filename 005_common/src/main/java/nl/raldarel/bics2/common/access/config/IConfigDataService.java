package nl.raldarel.bics2.common.access.config;

import nl.raldarel.bics2.common.access.config.type.ILocalConfig;

/**
 * Reads config groups and saves local ones.
 */
public interface IConfigDataService extends IConfigQueryService {

    /**
     * Replaces the stored items of the group of the given config.
     *
     * @param config the local config to save
     */
    void saveLocalConfig(ILocalConfig config);
}

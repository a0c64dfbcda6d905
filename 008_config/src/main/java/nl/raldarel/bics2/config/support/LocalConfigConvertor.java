/*
 * Ties the shared convertor to LocalConfigItem rows and always runs it lenient; unlike the global
 * convertor it has no strict mode and no validate() call after decoding.
 */
package nl.raldarel.bics2.config.support;

import nl.raldarel.bics2.common.access.config.type.EConfigValueType;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;
import nl.raldarel.bics2.config.entity.LocalConfigItem;

/**
 * Converts local configs to their stored items and back; a missing or undecodable item gets its default.
 */
public final class LocalConfigConvertor extends ConfigConvertor<ILocalConfig, LocalConfigItem> {

    public LocalConfigConvertor() {
        super(false);
    }

    @Override
    LocalConfigItem createItem(String tag, String value, EConfigValueType valueType) {
        return new LocalConfigItem(tag, value, valueType);
    }
}

/*
 * Adds a validation step on top of the shared decoding: in strict mode the decoded config's
 * validate() must pass. Any runtime failure from validate() becomes an IllegalArgumentException
 * naming the config class, so a strict caller sees one exception type for every kind of bad input.
 */
package nl.raldarel.bics2.config.support;

import java.util.Collection;

import nl.raldarel.bics2.common.access.config.type.EConfigValueType;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.config.entity.GlobalConfigItem;

/**
 * Converts global configs to their stored items and back. The lenient convertor reads the stored configuration;
 * the strict one checks a new configuration before it is stored.
 */
public final class GlobalConfigConvertor extends ConfigConvertor<IGlobalConfig, GlobalConfigItem> {

    /**
     * Private, so a mode can only be chosen through the two factory methods.
     */
    private GlobalConfigConvertor(boolean strict) {
        super(strict);
    }

    /**
     * @return a convertor that uses the default for a missing or undecodable item and ignores unknown items
     */
    public static GlobalConfigConvertor createLenient() {
        return new GlobalConfigConvertor(false);
    }

    /**
     * @return a convertor that rejects a missing, undecodable or unknown item, and a config that fails its
     *         {@link IGlobalConfig#validate()}
     */
    public static GlobalConfigConvertor createStrict() {
        return new GlobalConfigConvertor(true);
    }

    /**
     * @throws IllegalArgumentException when strict and an item is missing, undecodable or unknown, or the config is
     *         not valid
     */
    @Override
    public <T extends IGlobalConfig> T fromItems(Class<T> configType, Collection<GlobalConfigItem> items) {
        // Lenient reads return the decoded config without calling validate().
        final T config = super.fromItems(configType, items);
        if (isStrict()) {
            try {
                config.validate();
            } catch (RuntimeException e) {
                // Example: a CMGlobalConfig whose validate() throws with the message "x" gives
                // "Invalid config CMGlobalConfig: x", and the original exception is kept as the
                // cause.
                throw new IllegalArgumentException("Invalid config " + configType.getSimpleName() + ": " + e.getMessage(), e);
            }
        }
        return config;
    }

    @Override
    GlobalConfigItem createItem(String tag, String value, EConfigValueType valueType) {
        return new GlobalConfigItem(tag, value, valueType);
    }
}

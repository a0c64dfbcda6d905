/*
 * Shared conversion between config objects and stored item rows, with ConfigDefinition doing the
 * per-field work in both directions. Reading collects the items into a tag-to-text map and lets
 * the definition of the requested class decode it. Writing asks the definition of the config's
 * runtime class for its leaves, and the subclass builds one row per leaf through createItem. The
 * strict flag is fixed at construction, passed through to decoding and exposed to subclasses
 * through isStrict().
 */
package nl.raldarel.bics2.config.support;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.raldarel.bics2.common.access.config.type.ConfigDefinition;
import nl.raldarel.bics2.common.access.config.type.ConfigDefinition.Leaf;
import nl.raldarel.bics2.common.access.config.type.EConfigValueType;
import nl.raldarel.bics2.config.entity.ConfigItem;

/**
 * Converts a config object to its stored items and back, one item per leaf value of the config (see
 * {@link ConfigDefinition}): tag "group.field[.sub]", the value as text and its {@link EConfigValueType}.
 *
 * @param <C> the global or local config interface
 * @param <I> the stored item class
 */
abstract class ConfigConvertor<C, I extends ConfigItem> {

    private final boolean strict;

    /**
     * @param strict true to reject a missing, undecodable or unknown item; false to use the default for it
     */
    ConfigConvertor(boolean strict) {
        this.strict = strict;
    }

    boolean isStrict() {
        return strict;
    }

    /**
     * @param configType the config class
     * @param items the stored items of its group
     * @return the config, with defaults where the lenient convertor found no usable item
     * @throws IllegalArgumentException when strict and an item is missing, undecodable or unknown
     */
    public <T extends C> T fromItems(Class<T> configType, Collection<I> items) {
        // Only tag and value are used; the stored value type plays no part in reading. When a tag
        // is repeated, the value of the last item iterated is kept.
        final Map<String, String> texts = new HashMap<>();
        for (final I item : items) {
            texts.put(item.getTag(), item.getValue());
        }
        return ConfigDefinition.lookup(configType).fromTexts(texts, strict);
    }

    /**
     * @param config the config
     * @return one item per leaf value of the config
     */
    public List<I> toItems(C config) {
        final List<I> items = new ArrayList<>();
        for (final Leaf leaf : toLeaves(config)) {
            items.add(createItem(leaf.tag(), leaf.text(), leaf.type()));
        }
        return items;
    }

    abstract I createItem(String tag, String value, EConfigValueType valueType);

    @SuppressWarnings("unchecked")
    private static <T> List<Leaf> toLeaves(T config) {
        // The lookup uses the runtime class, so the leaves are those of the concrete config; the
        // cast only satisfies the generic signature.
        return ConfigDefinition.lookup((Class<T>)config.getClass()).toLeaves(config);
    }
}

/*
 * Registry of @Context providers keyed by the type they are injected as, kept in insertion order.
 * The key is the class passed to add, not the provider's runtime class, so lookups must use that
 * same class.
 */
package nl.raldarel.bics2.common.web;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The providers that REST services can inject with {@code @Context}, each registered under the type it is injected
 * as.
 */
public final class ContextProviders {

    private final Map<Class<?>, Object> providers = new LinkedHashMap<>();

    /**
     * Add a provider; a later provider of the same type replaces the earlier one.
     *
     * @param type the type the provider is injected as
     * @param provider the provider
     */
    public <T> void add(Class<T> type, T provider) {
        providers.put(type, provider);
    }

    /**
     * @param type the type the provider was added as
     * @return the provider, or null when none was added
     */
    public <T> T getProvider(Class<T> type) {
        // Class.cast lets null through, so an unknown type yields null rather than an exception.
        return type.cast(providers.get(type));
    }

    /**
     * @return a copy of all providers by type
     */
    public Map<Class<?>, Object> createMapCopy() {
        // A shallow copy: later adds do not show in it, but the provider objects are shared.
        return new LinkedHashMap<>(providers);
    }
}

/*
 * Registers each provider object held by ContextProviders with HK2 under its class key, so Jersey
 * can inject that object wherever the key type is asked for.
 */
package nl.raldarel.bics2.common.web;

import jakarta.ws.rs.ext.Provider;

import java.util.Map;

import org.glassfish.hk2.utilities.binding.AbstractBinder;

/**
 * Make providers available in jersey.
 */
@Provider
class JerseyContextBinder extends AbstractBinder {

    private final ContextProviders providers;

    JerseyContextBinder(ContextProviders providers) {
        this.providers = providers;
    }

    @Override
    protected void configure() {
        for (Map.Entry<Class<?>, Object> entry : providers.createMapCopy().entrySet()) {
            bindProvider(entry.getKey(), entry.getValue());
        }
    }

    private <T> void bindProvider(Class<T> type, Object provider) {
        // type.cast throws ClassCastException during configure if a value is not an instance of
        // its key class.
        bind(type.cast(provider)).to(type);
    }

}

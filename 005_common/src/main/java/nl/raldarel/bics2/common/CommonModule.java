/*
 * Guice module that wires the common component services. The resource supplier is bound as a
 * singleton behind two interfaces, and the proxy settings given to the constructor are handed out
 * as they are. The ERI message event is built once around the dispatcher taken from the
 * ComponentResourceSupplier.
 */
package nl.raldarel.bics2.common;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import jakarta.inject.Singleton;

import nl.raldarel.bics2.common.access.comm.IEriMessageEventListener;
import nl.raldarel.bics2.common.component.IComponentResources;
import nl.raldarel.bics2.common.component.config.IProxyServerProperties;
import nl.raldarel.bics2.common.component.management.EventDefinition;
import nl.raldarel.bics2.common.component.management.IComponentResourceSupplier;
import nl.raldarel.bics2.common.component.support.ComponentResourceSupplier;

/**
 * The module of the common classes, providing the necessary injection.
 */
public final class CommonModule extends AbstractModule {

    /**
     * Supplied when the module is created; getProxySettings has no scope but always returns this
     * same object.
     */
    private final IProxyServerProperties proxySettings;

    public CommonModule(final IProxyServerProperties proxySettings) {
        this.proxySettings = proxySettings;
    }

    @Singleton
    @Provides
    public IComponentResourceSupplier getComponentResourceSupplier(final ComponentResourceSupplier supplier) {
        return supplier;
    }

    @Singleton
    @Provides
    public IComponentResources getComponentResources(final IComponentResourceSupplier supplier) {
        // The same singleton ComponentResourceSupplier serves the resources, the dispatcher and the
        // ComponentsManager, so its event executors are shut down when it is deactivated.
        return supplier;
    }

    @Provides
    public IProxyServerProperties getProxySettings() {
        return proxySettings;
    }

    @Provides
    @Singleton
    public EventDefinition<IEriMessageEventListener> getEriMessageEvent(final EventDefinition.IDispatcher dispatcher) {
        return EventDefinition.createEvent(IEriMessageEventListener.class, dispatcher);
    }

    /**
     * Unscoped, so this runs whenever an IDispatcher is injected; the singleton ERI event asks for
     * one only once.
     */
    @Provides
    public EventDefinition.IDispatcher newExecutorDispatcher(final ComponentResourceSupplier componentResourceSupplier) {
        return componentResourceSupplier.getDispatcher();
    }
}

package nl.raldarel.bics2.main;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;

import jakarta.inject.Inject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;
import java.util.Set;

import nl.raldarel.bics2.applic.ApplicationManager;
import nl.raldarel.bics2.applic.access.IAuthenticationService;
import nl.raldarel.bics2.applic.common.ComponentServiceSupplier;
import nl.raldarel.bics2.comm.CommunicationLayer;
import nl.raldarel.bics2.common.CommonModule;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.component.config.IProxyServerProperties;
import nl.raldarel.bics2.common.component.management.ComponentsManager;
import nl.raldarel.bics2.common.component.management.IComponent;
import nl.raldarel.bics2.common.component.management.IComponentServiceSupplier;
import nl.raldarel.bics2.common.persistence.Bics2Hibernate;
import nl.raldarel.bics2.common.web.WebServer;

/**
 * Main application instance; which is composed with guice. All dependency injections are resolved here.
 *
 * 
 */
public final class ApplicationInstance {
    /** The name of the application. */
    public static final String NAME = "BICS2 Suite";

    /** The components manager. */
    @Inject
    private ComponentsManager componentsManager;

    /** The communication layer. */
    @Inject
    private CommunicationLayer communicationLayer;

    /** The application manager. */
    @Inject
    private ApplicationManager applicationManager;

    /** The configuration data service provides access to all configuration data. */
    @Inject
    private IConfigDataService configDataService;

    /** The authentication service. */
    @Inject
    private IAuthenticationService authenticationService;

    /** All components that are available.*/
    @Inject
    private Set<IComponent> components;

    /**
     * Configures the application manager to use the given WAR file or directory instead of the default one.
     *
     * @param warFile the WAR file
     */
    public void setOverrideWarFile(File warFile) {
        applicationManager.setOverrideWarFile(warFile);
    }

    /**
     * Creates the component service supplier.
     * 
     * @param webServer the web server to bind the web server
     * @return service supplier the component service supplier ({@link ComponentServiceSupplier}) used to instrument the components.
     */
    public ComponentServiceSupplier createServiceSupplier(WebServer webServer) {
        return new ComponentServiceSupplier(webServer, configDataService, authenticationService);
    }

    /**
     * Start the components.
     *
     * @param supplier service supplier
     */
    public void start(IComponentServiceSupplier supplier) {
        try {
            // All components are initialized before any is started.
            componentsManager.initializeComponents(components);
            componentsManager.startComponents(supplier);
        } catch (RuntimeException ex) {
            // On a runtime failure in either step, components are destroyed when the manager asks
            // for it, then the original exception is rethrown.
            if (componentsManager.needsDestroy()) {
                componentsManager.destroyComponents();
            }
            throw ex;
        }
    }

    /**
     * Stop the components.
     */
    public void stop() {
        if (componentsManager.needsStop()) {
            // The communication service goes down before the components, and only when components
            // need stopping.
            communicationLayer.stopCommunicationService();
            componentsManager.stopComponents();
        }
        // Checked separately so components that were initialized but never started are still
        // destroyed.
        if (componentsManager.needsDestroy()) {
            componentsManager.destroyComponents();
        }
    }

    /** 
     * Create the application instance
     * @param proxyServer the properties for the proxy server
     * @param hibernate the Hibernate connection
     * @return instance
     */
    public static ApplicationInstance createInstance(IProxyServerProperties proxyServer, Bics2Hibernate hibernate) {
        Injector injector = createInjector(proxyServer, hibernate);
        // Guice builds the instance and fills the @Inject fields; a missing binding fails here.
        return injector.getInstance(ApplicationInstance.class);
    }

    /**
     * Allow Guice injector creation with additional modules
     * 
     * @param proxyServer the proxy server properties.
     * @param hibernate the Hibernate instance.
     * @param additionalModules more modules.
     * @return injector with all of the Guice modules.
     */
    static Injector createInjector(IProxyServerProperties proxyServer, Bics2Hibernate hibernate, Module... additionalModules) {
        // List.of rejects null, so neither argument may be null.
        List<Module> allModules = new ArrayList<>(List.of(hibernate, new CommonModule(proxyServer)));

        // Add any Guice modules registered with the service loader.
        ServiceLoader<Module> loader = ServiceLoader.load(Module.class);
        // Every Module registered for ServiceLoader on the classpath is created and added.
        loader.forEach(allModules::add);

        // Caller-supplied modules go last; a null entry makes List.of throw.
        allModules.addAll(List.of(additionalModules));
        
        return Guice.createInjector(allModules);
    }
}

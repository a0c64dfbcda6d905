/*
 * Builds the reference data component inside a Guice injector made from Bics2Hibernate,
 * CommonModule, ReferenceDataModule and test bindings for config and logging. The constructor
 * starts Hibernate and initializes the component. start() is a separate step that also runs a web
 * server for the REST services. Config groups are single in-memory instances, so a test changes
 * settings by mutating the object returned by configs. close() stops the web server, if it was
 * started, and then Hibernate.
 */
package nl.raldarel.bics2.refdata;

import com.google.common.reflect.Reflection;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import nl.raldarel.bics2.common.CommonModule;
import nl.raldarel.bics2.common.access.applic.ILogService;
import nl.raldarel.bics2.common.access.applic.ILoggerService;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;
import nl.raldarel.bics2.common.component.IComponentServices;
import nl.raldarel.bics2.common.component.RestResources;
import nl.raldarel.bics2.common.persistence.Bics2Hibernate;
import nl.raldarel.bics2.common.web.WebServer;
import nl.raldarel.bics2.refdata.config.LocalReferenceConfig;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * The reference data component joined as the application instance joins it: Bics2Hibernate on a new HSQLDB in
 * memory, CommonModule and ReferenceDataModule, with config groups kept in memory and the logs going to the test
 * log. Its REST services are served by a web server on loopback, each under "/" + its service id.
 */
final class RefdataWiring implements AutoCloseable {

    /** The reference data set shipped for the first start. */
    static final File SHIPPED_SET = new File("../011_main/src/main/dist/refdata");

    private static final Logger LOG = Log.getLogger();

    final Bics2Hibernate hibernate = new Bics2Hibernate("hibernate-test.cfg.xml");
    final Configs configs = new Configs();
    final Injector injector;
    final ReferenceDataService component;
    private WebServer webServer;

    RefdataWiring(File importDirectory) {
        // Each wiring gets a database with a unique name, so tests and instances never share data
        // in memory.
        hibernate.getConfiguration().setProperty("hibernate.connection.url", "jdbc:hsqldb:mem:" + UUID.randomUUID());
        hibernate.start();
        // The import directory is set before the injector and component are created; the default
        // is the directory given to the constructor.
        configs.getLocalConfig(LocalReferenceConfig.class).setInitialImportDirectory(importDirectory.getPath());
        // Every method of this proxy is handled alike: the first argument is taken as the message
        // pattern, the second as the argument array, and the call returns null.
        ILogService log = Reflection.newProxy(ILogService.class, (proxy, method, args) -> {
            LOG.info((String)args[0], (Object[])args[1]);
            return null;
        });
        injector = Guice.createInjector(hibernate, new CommonModule(null), new ReferenceDataModule(), new AbstractModule() {
            @Override
            protected void configure() {
                bind(IConfigDataService.class).toInstance(configs);
                // Every ILoggerService method returns the same ILogService proxy, whatever
                // arguments it gets.
                bind(ILoggerService.class).toInstance(Reflection.newProxy(ILoggerService.class, (p, m, a) -> log));
            }
        });
        // initialize() runs here, while start() is left to the caller. RdsUpdateTaskTest never
        // calls start() and drives the update task itself.
        component = injector.getInstance(ReferenceDataService.class);
        component.initialize();
    }

    <T> T get(Class<T> type) {
        return injector.getInstance(type);
    }

    /** Starts the component as the program does without the web service: the import directory is read at once. */
    void start() throws IOException {
        // Listens on any free port; url() later reads back the first bound port.
        webServer = new WebServer(WebServer.ANY_FREE_PORT);
        webServer.startUntilStarted();
        // The component services proxy handles only createRestService, mounting each REST resource
        // under "/" + its service id; every other call returns null.
        component.start(Reflection.newProxy(IComponentServices.class, (proxy, method, args) -> {
            if (method.getName().equals("createRestService")) {
                webServer.addRestService("/" + args[0], WebServer.NO_LOGONSERVICE, (RestResources)args[1]);
            }
            return null;
        }));
    }

    String url(String path) {
        return "http://127.0.0.1:" + webServer.getLocalPorts().get(0) + path;
    }

    @Override
    public void close() {
        // webServer stays null when start() was never called, so only Hibernate is stopped.
        if (webServer != null) {
            webServer.stopUntilStopped();
        }
        hibernate.stop();
    }

    /** Config groups kept in memory, each made with its defaults when first asked for. */
    static final class Configs implements IConfigDataService {

        /**
         * Keyed by the requested class. saveLocalConfig keys by the runtime class of the instance
         * it is given.
         */
        private final Map<Class<?>, Object> groups = new ConcurrentHashMap<>();

        @Override
        public <T extends IGlobalConfig> T getGlobalConfig(Class<T> configType) {
            return group(configType);
        }

        @Override
        public <T extends ILocalConfig> T getLocalConfig(Class<T> configType) {
            return group(configType);
        }

        @Override
        public void saveLocalConfig(ILocalConfig config) {
            groups.put(config.getClass(), config);
        }

        private <T> T group(Class<T> configType) {
            // computeIfAbsent creates one instance per class, using its public no-argument
            // constructor, and returns that same instance on every later call.
            return configType.cast(groups.computeIfAbsent(configType, type -> {
                try {
                    return type.getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
    }
}

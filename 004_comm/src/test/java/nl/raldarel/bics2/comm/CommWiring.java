/*
 * Builds the communication layer for tests the way the application does, on its own in-memory
 * database and temporary directory. DEMO run mode and the demo root are set before the layer is
 * initialized. Services of other components come from proxies: config from the in-memory Configs,
 * reference data from reference, and an IEriNotificationHandler that records each call in notes.
 * Starting the layer registers its tasks and services through a recording IComponentServices
 * proxy, so tests run tasks by id with run and call the services kept in services. inTx,
 * reportErinot and the key helpers reach the same injector and database. close must be called to
 * stop the database and delete the directory.
 */
package nl.raldarel.bics2.comm;

import com.google.common.io.MoreFiles;
import com.google.common.io.RecursiveDeleteOption;
import com.google.common.reflect.Reflection;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.TypeLiteral;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.raldarel.bics2.comm.config.DemoPathConfig;
import nl.raldarel.bics2.common.CommonModule;
import nl.raldarel.bics2.common.access.ITransactionalSupplier;
import nl.raldarel.bics2.common.access.applic.ILogService;
import nl.raldarel.bics2.common.access.applic.ILoggerService;
import nl.raldarel.bics2.common.access.comm.EMessageFunctionType;
import nl.raldarel.bics2.common.access.comm.ERunMode;
import nl.raldarel.bics2.common.access.comm.EriResponse;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.raldarel.bics2.common.access.comm.IEriNotificationHandler;
import nl.raldarel.bics2.common.access.comm.IEriReportingHandlerSupplier;
import nl.raldarel.bics2.common.access.comm.ILocalAuthKeyConfigFacade;
import nl.raldarel.bics2.common.access.comm.SenderConfig;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.config.type.ConfigDefinition;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;
import nl.raldarel.bics2.common.access.reference.IPersonalQueryService;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.component.IComponentResources;
import nl.raldarel.bics2.common.component.IComponentServices;
import nl.raldarel.bics2.common.component.TaskBase;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.hermesauth.KeyPairEntry;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.persistence.Bics2Hibernate;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.common.type.VersionInfo;

/**
 * The communication layer joined as ApplicationInstance joins it: Bics2Hibernate (on a new HSQLDB in memory),
 * CommonModule and CommunicationLayerModule, with the services of other parts given here: config groups kept in
 * memory, the provider and sender address that reference data would give, and an IEriNotificationHandler that writes
 * down what it is told. Then initialized and started, its tasks and SOAP service kept by name.
 */
final class CommWiring implements AutoCloseable {

    static {
        // the JDK's own server for HttpServer and Endpoint.publish, not the one jetty-http-spi registers
        System.setProperty("com.sun.net.httpserver.HttpServerProvider", "sun.net.httpserver.DefaultHttpServerProvider");
    }

    /**
     * Bound as both config services, so whatever tests save here is what the layer reads.
     */
    final Configs configs = new Configs();
    /** What the notification handler was told, e.g. "messageSent B00042... true". */
    final List<String> notes = new CopyOnWriteArrayList<>();
    /**
     * Filled by the layer's start, keyed by the id each service is registered under, for example
     * the id of EBics2Service.CL_SOAP.
     */
    final Map<String, Object> services = new HashMap<>();
    final Map<String, TaskBase> tasks = new HashMap<>();
    final Path root;
    final Injector injector;
    /**
     * Not final: reportErinot and the reference proxy read this field on every call, so a test may
     * replace the provider and later calls see the new one.
     */
    Provider provider = Voyages.provider("XML 1.3");
    private final Bics2Hibernate hibernate = new Bics2Hibernate("hibernate-test.cfg.xml");
    private final ITx tx;

    CommWiring() throws Exception {
        root = Files.createTempDirectory("demo");
        // A fresh database name per wiring, so each instance starts empty and sees no rows of
        // another.
        hibernate.getConfiguration().setProperty("hibernate.connection.url", "jdbc:hsqldb:mem:" + UUID.randomUUID());
        hibernate.start();
        final HomeAccountConfig account = configs.getLocalConfig(HomeAccountConfig.class);
        final SenderConfig sender = account.getSenderConfig();
        sender.setSenderId("BICS00042");
        sender.setEmailAddress("sender@example.org");
        sender.setEdiMailboxNumber("BICS00042");
        // In DEMO mode the sender and retrieval tasks work with the outbox and inbox under root,
        // as the tests use them.
        account.setRunMode(ERunMode.DEMO);
        // Saved before the layer is made and initialized, so the layer starts with this root path.
        configs.saveLocalConfig(ConfigDefinition.lookup(DemoPathConfig.class)
                .fromTexts(Map.of("cl_demo_path.rootPath", root.toString()), true));
        final ILogService log = Reflection.newProxy(ILogService.class, (p, m, a) -> null);
        // Each call is recorded from its first arguments. A response is recorded as "response
        // <previous id> <accepted>" and answered true. Anything else is recorded as "<method>
        // <arg0> <arg1>" and answered null, so those other methods are expected to take at least
        // two arguments.
        final IEriNotificationHandler handler = Reflection.newProxy(IEriNotificationHandler.class, (p, m, a) -> {
            if (a[0] instanceof EriResponse response) {
                notes.add("response " + response.getPreviousMessageId() + " " + response.isAccepted());
                return true;
            }
            notes.add(m.getName() + " " + a[0] + " " + a[1]);
            return null;
        });
        // The last module supplies the services that the application would get from other
        // components.
        injector = Guice.createInjector(hibernate, new CommonModule(null), new CommunicationLayerModule(),
                new AbstractModule() {
                    @Override
                    protected void configure() {
                        bind(IConfigDataService.class).toInstance(configs);
                        bind(IConfigQueryService.class).toInstance(configs);
                        bind(IReferenceQueryService.class).toInstance(reference(IReferenceQueryService.class));
                        bind(IPersonalQueryService.class).toInstance(reference(IPersonalQueryService.class));
                        bind(ILoggerService.class)
                                .toInstance(Reflection.newProxy(ILoggerService.class, (p, m, a) -> log));
                        bind(Clock.class).toInstance(Clock.systemUTC());
                        // message ids of one second differ in a letter drawn from this: a new one each time
                        bind(Random.class).toInstance(new Random() {
                            private int next;

                            @Override
                            public int nextInt(int bound) {
                                // Returns 0, 1, 2 … taken modulo bound; for example, bound 26
                                // gives 0 on the first draw, 1 on the second and 0 again on the
                                // 27th. The counter is shared by all calls, whatever their bound.
                                return next++ % bound;
                            }
                        });
                        bind(VersionInfo.class).toInstance(VersionInfo.getVersionInfo(CommWiring.class));
                        // Ignores the transaction and always gives the one recording handler.
                        bind(new TypeLiteral<ITransactionalSupplier<IEriNotificationHandler>>() {
                        }).toInstance(dataTx -> handler);
                    }
                });
        // The accessor passes the IDataTx of each call to this ITx, which hands it straight to the
        // work.
        tx = injector.getInstance(IComponentResources.class).createAccessor(dataTx -> new ITx() {
            @Override
            public <T> T run(Work<T> work) throws Exception {
                return work.run(dataTx);
            }
        }, ITx.class);
        // Initialized before started; start registers each task and service through the proxy
        // below.
        final CommunicationLayer layer = injector.getInstance(CommunicationLayer.class);
        layer.initialize();
        // createTask calls go into tasks and every other call into services, each with its first
        // argument as key and its second as value.
        layer.start(Reflection.newProxy(IComponentServices.class, (proxy, method, args) -> {
            if (method.getName().equals("createTask")) {
                tasks.put((String)args[0], (TaskBase)args[1]);
            } else {
                services.put((String)args[0], args[1]);
            }
            return null;
        }));
    }

    <T> T get(Class<T> type) {
        return injector.getInstance(type);
    }

    /** Runs the work in one data transaction, committed when it returns. */
    <T> T inTx(Work<T> work) throws Exception {
        return tx.run(work);
    }

    /** Reports the voyage as a new ERINOT to the provider, as the message scheduler does; returns the message id. */
    String reportErinot(CPCargoVoyage voyage) throws Exception {
        // Uses the provider field as it is at the time of the call, with function NEW. The id
        // returned is what the tests look for in outbox file names and notes.
        return inTx(dataTx -> get(IEriReportingHandlerSupplier.class).get(dataTx).getErinotReportingHandler(provider)
                .reportErinot(voyage, null, EMessageFunctionType.NEW));
    }

    /** Registers a new key pair as the current one, valid for the given days; returns its public key. */
    byte[] registerKey(int days) {
        final ILocalAuthKeyConfigFacade keys = get(ILocalAuthKeyConfigFacade.class);
        keys.generateNewKeyPair();
        // The end date is now plus days; for example, 30 gives thirty days from now. currentKey
        // then reads back the current pair.
        keys.confirmAuthRenewal(ZonedDateTime.now().plusDays(days));
        return currentKey();
    }

    /** @return the public key of the current key pair, or null */
    byte[] currentKey() {
        final KeyPairEntry current = get(ILocalAuthKeyConfigFacade.class).getLocalAuthKeyConfig().getCurrentKeyPair();
        return current == null ? null : current.getPublicKey();
    }

    /** Runs a task of the component once. */
    boolean run(String task) throws Exception {
        // An id no task was registered under gives a NullPointerException. The result is the one
        // execute returns, which the tests read as whether the task found work.
        return tasks.get(task).execute();
    }

    @Override
    public void close() throws IOException {
        // Database first, then the directory. ALLOW_INSECURE lets Guava delete even where the file
        // system offers no secure directory stream.
        hibernate.stop();
        MoreFiles.deleteRecursively(root, RecursiveDeleteOption.ALLOW_INSECURE);
    }

    /** @return a stand-in of a reference data service that knows the provider, its reporting point and the sender */
    private <T> T reference(Class<T> type) {
        // Answers only three reference calls. Any other method throws
        // UnsupportedOperationException with its name, so a new lookup by the layer fails at once.
        return Reflection.newProxy(type, (proxy, method, args) -> switch (method.getName()) {
            // Known only by the id of the current provider field; other ids give null.
            case "findProviderById" -> provider.getProviderId().equals(args[0]) ? provider : null;
            // Only traffic center RTM1 is known; for others null comes back, which the SOAP test
            // sees as an unknown reporting point.
            case "findReportingPointByTrafficCenter" -> "RTM1".equals(args[0])
                    ? Voyages.voyage(configs).getFirstCargoReportingPoint() : null;
            case "getSenderAddress" -> Voyages.address("BICS00042", "Sender BV");
            default -> throw new UnsupportedOperationException(method.getName());
        });
    }

    /** Work in a data transaction. */
    public interface Work<T> {
        T run(IDataTx dataTx) throws Exception;
    }

    /** Accessor that runs work in a transaction. */
    public interface ITx {
        <T> T run(Work<T> work) throws Exception;
    }

    /** Config groups kept in memory, each made with its defaults when first asked for. */
    static final class Configs implements IConfigDataService {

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
            // Keyed by the object's runtime class, so a later get with that class returns this
            // saved object rather than new defaults.
            groups.put(config.getClass(), config);
        }

        private <T> T group(Class<T> configType) {
            // computeIfAbsent makes each group once with its no-argument constructor, made
            // accessible so that a non-public one also works. A type without one fails as
            // IllegalStateException. Global and local groups share this map.
            return configType.cast(groups.computeIfAbsent(configType, type -> {
                try {
                    final var constructor = type.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    return constructor.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
    }
}

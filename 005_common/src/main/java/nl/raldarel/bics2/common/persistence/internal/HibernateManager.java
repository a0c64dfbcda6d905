package nl.raldarel.bics2.common.persistence.internal;

import jakarta.persistence.Entity;

import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.spi.NamingManager;
import javax.sql.DataSource;

import nl.raldarel.bics2.common.persistence.internal.schema.IGeneratorSettings;
import nl.raldarel.bics2.common.persistence.internal.schema.SchemaGenerator;
import nl.technolution.core.Log;
import nl.technolution.core.resources.TypeFinder;

import org.hibernate.SessionFactory;
import org.hibernate.boot.MetadataSources;
import org.hibernate.boot.model.naming.ImplicitNamingStrategy;
import org.hibernate.boot.model.naming.ImplicitNamingStrategyJpaCompliantImpl;
import org.hibernate.boot.model.naming.PhysicalNamingStrategy;
import org.hibernate.boot.model.naming.PhysicalNamingStrategyStandardImpl;
import org.hibernate.boot.registry.StandardServiceRegistry;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.cfg.Configuration;
import org.hibernate.tool.schema.Action;
import org.slf4j.Logger;

/**
 * Manages the Hibernate framework.
 *
 */
public final class HibernateManager {

    /**
     * Property to skip testing the data source during start-up.
     *
     */
    public static final String SKIPDATASOURCETEST_KEY = "nl.technolution.hibernate.skipdatasourcetest";

    private static final Logger LOG = Log.getLogger();

    /**
     * Defines an unchecked exception to indicate that incorrect usage of the {@link HibernateManager} was made.
     *
     */
    public static final class HibernateManagerException extends RuntimeException {

        /**
         * Constructs the exception with the given message.
         *
         */
        public HibernateManagerException(String message) {
            super(message);
        }

        /**
         * Constructs the exception with the given message and wraps a cause.
         *
         */
        public HibernateManagerException(String message, Exception cause) {
            super(message, cause);
        }
    }

    /**
     * The hibernate config, cf. hibernate.cfg.xml.
     *
     */
    private final Configuration config;

    private final MetadataSources mds;

    /**
     * All entity classes.
     *
     */
    private final Collection<Class<?>> entityClasses = new HashSet<>();

    /**
     * The session factory, null if hibernate has stopped.
     *
     */
    private SessionFactory sessionFactory = null;

    /**
     * Defines the naming strategy used in naming implicit/default tables and column names.
     *
     */
    private ImplicitNamingStrategy implicitNamingStrategy = ImplicitNamingStrategyJpaCompliantImpl.INSTANCE;

    /**
     * Defines the naming strategy used to map implicit or explicit logical names to physical names. This naming
     * strategy is applied also to any explicitly defined names, e.g. for tables and columns.
     *
     */
    private PhysicalNamingStrategy physicalNamingStrategy = PhysicalNamingStrategyStandardImpl.INSTANCE;

    /**
     * Uses the packageToScan to find and register all {@link Entity}-classes and uses the properties to configure
     * Hibernate.
     *
     */
    public HibernateManager(Properties configProperties, String... packagesContainingEntities) {
        this(null, configProperties, findEntityClasses(packagesContainingEntities));
    }

    /**
     * Constructs the auto start hibernate bundle.
     * @param hibernateConfigResourceName The hibernate configuration resource, e.g. hibernate.cfg.xml.
     * @param packagesContainingEntities The packagesContainingEntities where to search for entity classes.
     */
    public HibernateManager(String hibernateConfigResourceName, String... packagesContainingEntities) {
        this(hibernateConfigResourceName, new Properties(), findEntityClasses(packagesContainingEntities));
    }

    /**
     * Constructs a bundle from an already compiled list of entity classes.
     *
     */
    public HibernateManager(String hibernateConfigResourceName, Properties configProperties,
            Collection<Class<?>> entityClasses) {
        LOG.info("Creating hibernate configuration...");

        // The Configuration is built over the same MetadataSources, so the classes added to mds
        // are the ones mapped and later handed to the schema generator.
        mds = new MetadataSources();
        config = new Configuration(mds);
        this.entityClasses.addAll(entityClasses);
        for (Class<?> entityClass : entityClasses) {
            mds.addAnnotatedClass(entityClass);
        }

        config.setImplicitNamingStrategy(implicitNamingStrategy);
        config.setPhysicalNamingStrategy(physicalNamingStrategy);

        // Schema validation is the default. It is set before the configuration file is read and
        // before configProperties are merged, so either of them can override it.
        config.setProperty("hibernate.hbm2ddl.auto", Action.VALIDATE.name().toLowerCase());

        if (hibernateConfigResourceName != null) {
            readConfigurationFile(hibernateConfigResourceName);
        }

        // getProperties returns the configuration's own Properties, so the edits below change what
        // start applies later. configProperties are merged last and take precedence over values
        // from the file.
        Properties hibernateProps = config.getProperties();
        hibernateProps.putAll(configProperties);

        // This must run before updateDataSource, which decides on a data source partly by whether
        // hibernate.jndi.class is set.
        updateJndiClass(hibernateProps);
        updateDataSource(hibernateProps);

        LOG.info("Created hibernate configuration");
    }

    private static void updateDataSource(Properties hibernateProps) {
        if (useDataSource(hibernateProps)) {
            // data source specified and naming context found, so let hibernate do the connection management of the
            // application server.
            String datasourceName = hibernateProps.getProperty("hibernate.connection.datasource");
            LOG.debug("InitialContextFactory found, using data source '{}'.", datasourceName);

            // remove the explicitly set password and username as this is handled by the application server
            hibernateProps.remove("hibernate.connection.password");
            hibernateProps.remove("hibernate.connection.username");
            // The JDBC URL is removed as well, so connections come only from the data source.
            hibernateProps.remove("hibernate.connection.url");
        } else {
            LOG.info(
                    "No initialContextFactory or datasource found. Unless a 3rd party connection pool is configured, "
                            + "the non-production Hibernate connectionmanager is used.");

            // remove the datasource property to avoid Hibernate trying to find one
            hibernateProps.remove("hibernate.connection.datasource");
        }
    }

    public SessionContext start() {
        return start(new StandardServiceRegistryBuilder());
    }

    public SessionContext start(StandardServiceRegistryBuilder builder) {
        // A second start while running is rejected. After stop the factory is null again, so a
        // stopped manager can be started anew.
        if (sessionFactory != null) {
            throw new IllegalStateException("Cannot start Hibernate twice");
        }

        // This is read from a JVM system property, not from the Hibernate properties.
        boolean skipDatasourceTest = Boolean.getBoolean(SKIPDATASOURCETEST_KEY);

        // Validation runs only when useDataSource picks a data source. A missing or unreachable
        // one then fails start here with a HibernateManagerException rather than later inside
        // Hibernate.
        if (useDataSource(config.getProperties()) && !skipDatasourceTest) {
            // quickly test datasource setting early in order to get sensible errors when none is default.
            validateDataSource(config.getProperty("hibernate.connection.datasource"));
        }

        // Settings are read from the configuration at this point, so later changes to the
        // configuration do not affect the running factory.
        builder.applySettings(config.getProperties());
        StandardServiceRegistry standardServiceRegistry = builder.build();
        sessionFactory = config.buildSessionFactory(standardServiceRegistry);

        return new SessionContext(sessionFactory);
    }

    /**
     * Stops hibernate.
     * <p>
     * Note: allows closing of already closed sessionFactory, but if sessionFactory was previously closed by some other
     * means, then calling stop may or may not work properly.
     *
     */
    public void stop() {
        if (sessionFactory != null) {
            sessionFactory.close();
            sessionFactory = null;
        }
    }

    /**
     * Gets the hibernate config object.
     *
     */
    public Configuration getConfig() {
        return config;
    }

    /**
     * Builds and returns a {@link ISchemaGenerator} from the configured hibernate {@link Configuration}.
     *
     */
    public ISchemaGenerator getSchemaGenerator() {
        return getSchemaGenerator(new ReflectedSettings(config));
    }

    /**
     * Builds and returns a {@link ISchemaGenerator} from the configured hibernate {@link Configuration}.
     *
     */
    public ISchemaGenerator getSchemaGenerator(IGeneratorSettings settings) {
        return new SchemaGenerator(config, settings, mds.getAnnotatedClasses());
    }

    private void readConfigurationFile(String hibernateConfigResourceName) {
        // The context class loader is searched first, then the name is tried as a file path. If
        // neither resolves, construction fails with IllegalArgumentException.
        URL url = Thread.currentThread().getContextClassLoader().getResource(hibernateConfigResourceName);
        if (url != null) {
            config.configure(url);
            return;
        } else {
            File cfgFile = new File(hibernateConfigResourceName);
            if (cfgFile.exists()) {
                config.configure(cfgFile);
                return;
            }
        }
        throw new IllegalArgumentException("Unable to locate resource '" + hibernateConfigResourceName + "'");
    }

    /**
     * Checks if a data source is named in the properties and if a initial context factory exists. In the typical
     * production case a initial context factory is provide by the embedding application server.
     * <p>
     * If so, assume that a data source and username/password are given and thus no further configuration of hibernate
     * is needed. If not, tests must follow manual procedure of setup and configuration. In case of the tests this
     * implies setting the username/password/data source and remove the initialContextFactory.
     *
     */
    private static boolean useDataSource(Properties hibernateProps) {
        // no datasource name --> no data source at all
        if (!hibernateProps.containsKey("hibernate.connection.datasource")) {
            return false;
        }

        // standard JNDI
        if (NamingManager.hasInitialContextFactoryBuilder()) {
            // This is true only when a builder was installed through NamingManager. A factory
            // named in the properties is caught by the next check instead, through the
            // hibernate.jndi.class key that updateJndiClass copies from
            // java.naming.factory.initial.
            return true;
        }

        // jndi class set, follow Hibernate method
        if (hibernateProps.containsKey("hibernate.jndi.class")) {
            return true;
        }

        return false;
    }

    /**
     * Sets the 'hibernate.jndi.class' hibernate property if the key does not yet exist in the {@link Properties}.
     * <p>
     * The value is copied from 'java.naming.factory.initial', so that both the application server and Hibernate, which
     * uses 'hibernate.jndi.class' to determine which naming server to use, can find the naming context without defining
     * both properties separately.
     *
     */
    private static void updateJndiClass(Properties hibernateProps) {
        // An explicit hibernate.jndi.class is kept. Only the properties, not system properties,
        // are consulted for java.naming.factory.initial.
        if (hibernateProps.containsKey("hibernate.jndi.class")) {
            return;
        }
        Object initCntxtFactory = hibernateProps.get("java.naming.factory.initial");
        if (initCntxtFactory != null) {
            hibernateProps.put("hibernate.jndi.class", initCntxtFactory);
            LOG.info("Copied value for key 'java.naming.factory.initial' to key 'hibernate.jndi.class'.");
        }
    }

    private static Collection<Class<?>> findEntityClasses(String... packagesContainingEntities) {
        // Only classes annotated with the JPA Entity annotation are registered; other classes in
        // the packages are ignored.
        return TypeFinder.findMatchingClasses(c -> c.isAnnotationPresent(Entity.class), packagesContainingEntities);
    }

    /**
     * Tests the datasourceName. Throws an exception if the datasource cannot be found.
     *
     */
    private static void validateDataSource(String datasourceName) {
        try {
            // The name is split where "jdbc" starts. For "java:comp/env/jdbc/ds", contextEnd is
            // 14, the context is "java:comp/env" with the '/' at index 13 skipped, and the data
            // source is "jdbc/ds". A name with nothing before "jdbc" is rejected.
            int contextEnd = datasourceName.indexOf("jdbc");
            if (contextEnd < 0) {
                throw new HibernateManagerException("Expected to find 'jdbc' in datasource name '" + datasourceName
                        + "'.");
            } else if (contextEnd == 0) {
                throw new HibernateManagerException("Datasource name '" + datasourceName
                        + "' should start with 'java:'.");
            } else {
                // N.B. skipping the ending '/'
                String context = datasourceName.substring(0, contextEnd - 1);
                String datasource = datasourceName.substring(contextEnd);
                // test datasource
                Context initContext = new InitialContext();
                Context envContext = (Context) initContext.lookup(context);
                // Look up our data source
                DataSource ds = (DataSource) envContext.lookup(datasource);
                // Allocate and use a connection from the pool
                try (Connection connection = ds.getConnection();) {
                    DatabaseMetaData metaData = connection.getMetaData();
                    LOG.info("Connected to {} {} at {}.", metaData.getDatabaseProductName(),
                            metaData.getDatabaseProductVersion(), metaData.getURL());
                }
            }
        } catch (NamingException | SQLException e) {
            // Naming and SQL failures are wrapped with the data source name, so start fails with a
            // single exception type.
            throw new HibernateManagerException("Error retrieving database information using data source "
                    + datasourceName, e);
        }
    }

    /**
     * @return Returns the implicit naming strategy.
     */
    public ImplicitNamingStrategy getImplicitNamingStrategy() {
        return implicitNamingStrategy;
    }

    /**
     * Sets the implicit naming strategy, useful if hibernate restricts to JPA standards.
     *
     */
    public void setImplicitNamingStrategy(ImplicitNamingStrategy implicitNamingStrategy) {
        // This is applied to the configuration at once and affects only session factories and
        // schema generators built after this call.
        this.implicitNamingStrategy = implicitNamingStrategy;
        config.setImplicitNamingStrategy(implicitNamingStrategy);
    }

    /**
     * @return Returns the physical naming strategy.
     */
    public PhysicalNamingStrategy getPhysicalNamingStrategy() {
        return physicalNamingStrategy;
    }

    /**
     * Sets the physical naming strategy, useful if hibernate restricts to JPA standards.
     *
     */
    public void setPhysicalNamingStrategy(PhysicalNamingStrategy physicalNamingStrategy) {
        this.physicalNamingStrategy = physicalNamingStrategy;
        config.setPhysicalNamingStrategy(physicalNamingStrategy);
    }
}

package nl.raldarel.bics2.common.persistence;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import jakarta.inject.Singleton;

import java.util.Properties;

import nl.raldarel.bics2.common.Bics2Constants;
import nl.raldarel.bics2.common.persistence.internal.DataSession;
import nl.raldarel.bics2.common.persistence.internal.HibernateManager;
import nl.raldarel.bics2.common.persistence.internal.IDataSession;
import nl.raldarel.bics2.common.persistence.internal.SessionContext;

import org.hibernate.boot.model.naming.ImplicitNamingStrategy;
import org.hibernate.boot.model.naming.ImplicitNamingStrategyLegacyJpaImpl;
import org.hibernate.boot.model.naming.PhysicalNamingStrategy;
import org.hibernate.cfg.Configuration;

/**
 * Loads hibernate session.
 */
@Singleton
public final class Bics2Hibernate extends AbstractModule {
	/**
	 * Name of the BICS 2.0 schema.
	 */
	public static final String SCHEMA_NAME = "bics2";

	/**
	 * The default implicit naming strategy for JPA.
	 */
	public static final ImplicitNamingStrategy IMPLICIT_NAMING = new ImplicitNamingStrategyLegacyJpaImpl();

	/**
	 * The physical naming strategy for database names.
	 */
	public static final PhysicalNamingStrategy PHYSICAL_NAMING = new Bics2PhysicalNamingStrategy();

	/**
	 * Entity package.
	 */
	public static final String ENTITY_PACKAGE = Bics2Constants.BICS2_PACKAGE_NAME;
	
	/**
	 * The manager that handles the correct construction of the Hibernate instance.
	 */
	private final HibernateManager hibernateManager;

	/**
	 * Create the instance of {@link Bics2Hibernate} and configure it.
	 * 
	 * @param hibernateResource Resource name of the resource from which to construct the hibernate instance.
	 */
	public Bics2Hibernate(String hibernateResource) {
		// Overrides, naming strategies and interceptor are set in the constructor, so they are in
		// place before start() is called.
		hibernateManager = new HibernateManager(hibernateResource, ENTITY_PACKAGE);
		Configuration config = getHibernateManager().getConfig();
		// System properties take precedence over the values in the hibernate resource.
		config.addProperties(createOverrideProperties());
		config.setPhysicalNamingStrategy(PHYSICAL_NAMING);
		config.setImplicitNamingStrategy(IMPLICIT_NAMING);
		// Every insert, update and delete of an IEntity goes through this interceptor to the audit
		// log.
		config.setInterceptor(new AuditLogInterceptor());
	}

	/**
	 * Create custom hibernate properties for the database to override the hibernate.xml files of the modules.
	 * 
	 * @return The overriding properties found in the system properties.
	 */
	private Properties createOverrideProperties() {
		Properties properties = new Properties();
		// Only these five keys can be overridden by system properties.
		addSystemPropertyIfPresent(properties, "hibernate.connection.username");
		addSystemPropertyIfPresent(properties, "hibernate.connection.password");
		addSystemPropertyIfPresent(properties, "hibernate.hbm2ddl.auto");
		addSystemPropertyIfPresent(properties, "hibernate.default_schema");
		addSystemPropertyIfPresent(properties, "hibernate.connection.url");
		return properties;
	}

	/**
	 * Only accepts non null values.
	 * 
	 * @param properties To add the property to.
	 * @param key Of the property.
	 */
	private void addSystemPropertyIfPresent(Properties properties, String key) {
		String value = System.getProperty(key);
		// Properties rejects null values, and skipping an unset key keeps the value from the
		// resource.
		if (value != null)
			properties.put(key, value);
	}

	/**
	 * @return The Hibernate configuration.
	 */
	public Configuration getConfiguration() {
		return getHibernateManager().getConfig();
	}

	/**
	 * Session context to enable transactions; set by {@link #start()}.
	 */
	private SessionContext context;

	/**
	 * Start Hibernate Manager and associated database.
	 * 
	 * @return Connection info.
	 */
	public ConnectionInfo start() {
		// Start SessionContext
		context = getHibernateManager().start();

		// Configure database for transactions.
		return runSeparateSession(dataTx -> { // Start HSQL database in MVCC transaction control.
			// Native HSQLDB statement, so start() expects an HSQLDB database; it runs right after
			// the context is set, because runSeparateSession needs that context.
			dataTx.getHibernateSession().createNativeMutationQuery("SET DATABASE TRANSACTION CONTROL MVCC").executeUpdate();

			// Consume connection Info and return it.
			ConnectionInfo ci = new ConnectionInfo();
			// ConnectionInfo runs as Hibernate work and receives this session's JDBC connection.
			dataTx.getHibernateSession().doWork(ci);

			return ci;
		});
	}

	/**
	 * Stopping Hibernate session.
	 */
	public void stop() {
		// SHUTDOWN is sent only for file-based HSQLDB and only after start(), so the files are
		// written before the manager stops.
		if (context != null
				&& getConfiguration().getProperty("hibernate.connection.url").contains("hsqldb:file"))
			runSeparateSession((IDataSession.IRunnable) dataTx -> {
				dataTx.getHibernateSession().createNativeMutationQuery("SHUTDOWN").executeUpdate();
			});
		// The manager is stopped whether or not SHUTDOWN was sent.
		getHibernateManager().stop();
	}

	/**
	 * Run a task within a separate transaction controlled by the provided runnable.
	 * 
	 * @param runnable Provided and executed within the provided context
	 */
	public void runSeparateSession(IDataSession.IRunnable runnable) {
		// The context is set only by start(), so these methods are for use after it.
		DataSession.runInDedicatedSession(context, runnable);
	}

	/**
	 * Run a task within a separate transaction controlled by the provided callable.
	 * 
	 * @param callable is provided and executed within the provided context.
	 * @param <T>      return type of provided callable.
	 * @return {T}     return value of the provided callable
	 */
	public <T> T runSeparateSession(IDataSession.ICallable<T> callable) {
		return DataSession.callInDedicatedSession(context, callable);
	}

	/**
	 * Run a task that may throw exceptions within a separate transaction controlled by the provided runnable.
	 * 
	 * @param <E> type of exception the runnable may throw.
	 * 
	 * @param runnable is provided and executed within the provided context.
	 * @throws E when the runnable throws it.
	 */
	public <E extends Exception> void runSeparateSession(IDataSession.IRunnableWithException<E> runnable)
			throws E {
		DataSession.runInDedicatedSession(context, runnable);
	}

	/**
	 * Convert an attribute name to a column name using the physical naming strategy.
	 * 
	 * @param attribute Attribute name from which to make a column name.
	 * 
	 * @return Column name in database
	 */
	public static String toColumnName(String attribute) {
		return Bics2PhysicalNamingStrategy.toColumnName(attribute);
	}

	/**
	 * Convert a simple class name to a table name using the physical naming strategy.
	 * 
	 * @param simpleClassName simple name of the entity class
	 * 
	 * @return Table name in database
	 */
	public static String toTableName(String simpleClassName) {
		return Bics2PhysicalNamingStrategy.toTableName(simpleClassName);
	}

	public HibernateManager getHibernateManager() {
		return hibernateManager;
	}

	/**
	 * Guice keeps the first value as a singleton, and the context is null until start() has run.
	 */
	@Singleton
	@Provides
	public SessionContext getSessionContext() {
		return context;
	}

}

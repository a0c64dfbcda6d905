/*
 * Produces create, drop and update DDL scripts for a fixed set of annotated entity classes, and
 * checks a live database against them, using Hibernate's schema management tool. Every operation
 * builds its own property set (the Configuration's properties, a dialect instance, fixed
 * formatting options, then user overrides), a fresh service registry and fresh metadata, then runs
 * the matching tool step. Script statements land in a StringListScriptTargetOutput, and errors
 * land in a CollectingExceptionHandler that is replaced per operation and checked at the end,
 * turning any collected error into a SchemaException. Update and validate run on the JDBC
 * connection of the given transaction's session.
 */
package nl.raldarel.bics2.common.persistence.internal.schema;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.common.persistence.internal.ISchemaGenerator;

import org.hibernate.HibernateException;
import org.hibernate.boot.Metadata;
import org.hibernate.boot.MetadataBuilder;
import org.hibernate.boot.MetadataSources;
import org.hibernate.boot.registry.StandardServiceRegistry;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.cfg.Configuration;
import org.hibernate.dialect.Dialect;
import org.hibernate.engine.jdbc.connections.spi.ConnectionProvider;
import org.hibernate.jdbc.ReturningWork;
import org.hibernate.jdbc.Work;
import org.hibernate.tool.schema.JdbcMetadaAccessStrategy;
import org.hibernate.tool.schema.SourceType;
import org.hibernate.tool.schema.spi.ContributableMatcher;
import org.hibernate.tool.schema.spi.ExecutionOptions;
import org.hibernate.tool.schema.spi.SchemaCreator;
import org.hibernate.tool.schema.spi.SchemaDropper;
import org.hibernate.tool.schema.spi.SchemaManagementException;
import org.hibernate.tool.schema.spi.SchemaManagementTool;
import org.hibernate.tool.schema.spi.SchemaManagementToolCoordinator;
import org.hibernate.tool.schema.spi.SchemaMigrator;
import org.hibernate.tool.schema.spi.SchemaValidator;
import org.hibernate.tool.schema.spi.ScriptSourceInput;
import org.hibernate.tool.schema.spi.SourceDescriptor;
import org.hibernate.tool.schema.spi.TargetDescriptor;
import org.hibernate.type.BasicType;

public final class SchemaGenerator implements ISchemaGenerator {

  /**
   * Set to false for the create and drop scripts so Hibernate does not consult JDBC metadata for
   * defaults while it boots.
   */
  private static final String USE_METADATA_DEFAULTS = "hibernate.temp.use_jdbc_metadata_defaults";

  /**
   * Stateless and shared by create and drop; it tells the tool to derive DDL from the entity
   * metadata rather than from a script.
   */
  private static final SourceDescriptor SOURCE_DESCRIPTOR = new MetadataSourceDescriptor();

  private final Configuration config;
  /**
   * Registered into new metadata on every operation; the collection is kept as given, so later
   * changes to it show up in later scripts.
   */
  private final Collection<Class<?>> entities;
  /**
   * Applied last in every operation, so a key here wins over the Configuration's value and the
   * defaults; for example hibernate.format_sql=false here replaces the default true.
   */
  private final Properties userProperties = new Properties();
  /**
   * Replaced with a new handler for each operation, so only errors from the current call are
   * collected.
   */
  private CollectingExceptionHandler exceptionHandler;

  /**
   * Source of the naming strategies and extra basic types applied each time metadata is built.
   */
  private final IGeneratorSettings settings;

  /**
   * Creates a new {@link SchemaGenerator}.
   *
   * @param config {@link Configuration}.
   * @param settings {@link IGeneratorSettings} to use.
   * @param entities {@link Collection} of annotated classes.
   */
  public SchemaGenerator(final Configuration config, final IGeneratorSettings settings, final Collection<Class<?>> entities) {
    this.config = config;
    this.settings = settings;
    this.entities = entities;
    this.exceptionHandler = new CollectingExceptionHandler();
  }

  /** {@inheritDoc} */
  @Override
  public void setProperties(final Properties props) {
    // Replaces rather than merges: keys from an earlier call that are absent from props are
    // dropped.
    this.userProperties.clear();
    this.userProperties.putAll(props);
  }

  /** {@inheritDoc} */
  @Override
  public List<String> createScript() throws SchemaException {
    Properties createConfig = getDefaultProperties();
    // Provider wrapping a null connection, since the creator writes only to the script target; a
    // user property with the same key, added next, would replace it.
    createConfig.put("hibernate.connection.provider_class", new SimpleConnectionProvider(null));
    createConfig.put(USE_METADATA_DEFAULTS, Boolean.FALSE);
    createConfig.putAll(userProperties);

    // The same settings as a String-keyed map, the form the tool and the execution options take.
    Map<String, Object> createConfigMap = asConfigMap(createConfig);

    StringListScriptTargetOutput result = new StringListScriptTargetOutput();
    TargetDescriptor targetDescriptor = new StringListScriptTargetDescriptor(result);
    // Also installs a fresh exception handler, so it must run before the tool and before
    // handleResult reads the handler.
    ExecutionOptions executionOptions = buildExecutionOptions(createConfigMap);

    StandardServiceRegistry serviceRegistry = buildServiceRegistry(createConfig);
    Metadata metadata = buildMetadata(serviceRegistry);

    final SchemaManagementTool tool = serviceRegistry.getService(SchemaManagementTool.class);
    final SchemaCreator schemaCreator = tool.getSchemaCreator(createConfigMap);
    // Each DDL statement is passed to result through targetDescriptor; command failures are
    // reported to the handler.
    schemaCreator.doCreation(metadata, executionOptions, ContributableMatcher.ALL, SOURCE_DESCRIPTOR, targetDescriptor);

    // Throws if the handler holds any exception collected during this call.
    return handleResult(result);
  }

  /** {@inheritDoc} */
  @Override
  public List<String> dropScript() throws SchemaException {
    Properties dropConfig = getDefaultProperties();
    dropConfig.put(USE_METADATA_DEFAULTS, Boolean.FALSE);
    dropConfig.putAll(userProperties);

    Map<String, Object> dropConfigMap = asConfigMap(dropConfig);

    StringListScriptTargetOutput result = new StringListScriptTargetOutput();
    TargetDescriptor targetDescriptor = new StringListScriptTargetDescriptor(result);
    ExecutionOptions executionOptions = buildExecutionOptions(dropConfigMap);

    StandardServiceRegistry serviceRegistry = buildServiceRegistry(dropConfig);
    Metadata metadata = buildMetadata(serviceRegistry);

    final SchemaManagementTool tool = serviceRegistry.getService(SchemaManagementTool.class);
    final SchemaDropper schemaDropper = tool.getSchemaDropper(dropConfigMap);
    // Same flow as createScript but with the dropper, so result holds the drop statements in the
    // order the tool emits them.
    schemaDropper.doDrop(metadata, executionOptions, ContributableMatcher.ALL, SOURCE_DESCRIPTOR, targetDescriptor);

    return handleResult(result);
  }

  /** {@inheritDoc} */
  @Override
  public List<String> updateScript(final IDataTx tx) throws SchemaException {
    // doReturningWork hands the session's own JDBC connection to the callback and returns what the
    // callback returns; that output is what handleResult checks below.
    StringListScriptTargetOutput result = tx.getHibernateSession().doReturningWork(new ReturningWork<StringListScriptTargetOutput>() {
      @Override
      public StringListScriptTargetOutput execute(Connection connection) throws SQLException {
        Properties updateConfig = getDefaultProperties();
        // The session connection is given both as the schema-generation connection and through a
        // provider, so the migrator compares against the live database this transaction uses.
        updateConfig.put("javax.persistence.schema-generation-connection", connection);
        updateConfig.put("hibernate.connection.provider_class", new SimpleConnectionProvider(connection));
        // Database metadata is read table by table rather than in bulk.
        updateConfig.put("hibernate.hbm2ddl.jdbc_metadata_extraction_strategy", JdbcMetadaAccessStrategy.INDIVIDUALLY);
        updateConfig.putAll(userProperties);

        Map<String, Object> updateConfigMap = asConfigMap(updateConfig);

        StringListScriptTargetOutput result = new StringListScriptTargetOutput();
        TargetDescriptor targetDescriptor = new StringListScriptTargetDescriptor(result);
        ExecutionOptions executionOptions = buildExecutionOptions(updateConfigMap);

        StandardServiceRegistry serviceRegistry = buildServiceRegistry(updateConfig);
        Metadata metadata = buildMetadata(serviceRegistry);

        final SchemaManagementTool tool = serviceRegistry.getService(SchemaManagementTool.class);
        final SchemaMigrator schemaMigrator = tool.getSchemaMigrator(updateConfigMap);
        // The finally block runs even when migration throws, so the connection goes back to the
        // session in manual-commit mode either way.
        try {
          // Only differences between the metadata and the database reach the target, so an
          // up-to-date schema yields an empty list.
          schemaMigrator.doMigration(metadata, executionOptions, ContributableMatcher.ALL, targetDescriptor);
        } finally {
          // Leave the connection with autoCommit disabled
          connection.setAutoCommit(false);
        }
        return result;
      }
    });
    return handleResult(result);
  }

  /** {@inheritDoc} */
  @Override
  public void validate(final IDataTx tx) throws SchemaException {
    // doWork runs validation on the session's connection; nothing is returned, and results travel
    // only through the exception handler.
    tx.getHibernateSession().doWork(new Work() {
      @Override
      public void execute(Connection connection) throws SQLException {
        Properties validateConfig = getDefaultProperties();
        validateConfig.put("javax.persistence.schema-generation-connection", connection);
        validateConfig.put("hibernate.connection.provider_class", new SimpleConnectionProvider(connection));
        validateConfig.put("hibernate.hbm2ddl.jdbc_metadata_extraction_strategy", JdbcMetadaAccessStrategy.INDIVIDUALLY);
        validateConfig.putAll(userProperties);

        Map<String, Object> validateConfigMap = asConfigMap(validateConfig);
        ExecutionOptions executionOptions = buildExecutionOptions(validateConfigMap);

        StandardServiceRegistry serviceRegistry = buildServiceRegistry(validateConfig);
        Metadata metadata = buildMetadata(serviceRegistry);

        final SchemaManagementTool tool = serviceRegistry.getService(SchemaManagementTool.class);
        final SchemaValidator schemaValidator = tool.getSchemaValidator(validateConfigMap);
        // Mismatches surface as SchemaManagementException; catching it into the handler lets the
        // check after doWork report it together with anything the tool reported itself.
        try {
          schemaValidator.doValidation(metadata, executionOptions, ContributableMatcher.ALL);
        } catch (SchemaManagementException e) {
          exceptionHandler.handleException(e);
        } finally {
          // Leave the connection with autoCommit disabled
          connection.setAutoCommit(false);
        }
      }
    });

    // Reads the handler created by this call's buildExecutionOptions, so errors from earlier
    // operations don't count.
    if (!exceptionHandler.getExceptions().isEmpty()) { throw new SchemaException("Error(s) found during validation.", exceptionHandler.getExceptions()); }
  }

  /**
   * Starts from a copy of the Configuration's properties and overwrites three keys; the
   * hibernate.dialect entry becomes a Dialect instance instead of a class name.
   */
  private Properties getDefaultProperties() {
    Properties props = new Properties();
    props.putAll(config.getProperties());
    props.put("hibernate.dialect", getDialect(config));
    // Each generated statement ends with ";", and format_sql true spreads statements over several
    // lines.
    props.put("hibernate.hbm2ddl.delimiter", ";");
    props.put("hibernate.format_sql", true);
    return props;
  }

  /**
   * Instantiates the dialect class named in the Configuration through its no-argument constructor;
   * a missing class or constructor, or a failing constructor, is rethrown as
   * IllegalArgumentException.
   */
  private static Dialect getDialect(final Configuration config) {
    String dialectClassname = config.getProperty("hibernate.dialect");
    try {
      return Class.forName(dialectClassname).asSubclass(Dialect.class).getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("Cannot instantiate dialect.", e);
    }
  }

  /**
   * Rebuilt for every operation against that operation's registry; classes are registered in the
   * entities collection's iteration order.
   */
  private Metadata buildMetadata(final StandardServiceRegistry serviceRegistry) {
    MetadataSources metadataSources = new MetadataSources(serviceRegistry);
    for (Class<?> annotatedClass : entities) {
      metadataSources.addAnnotatedClass(annotatedClass);
    }

    MetadataBuilder metadataBuilder = metadataSources.getMetadataBuilder();
    metadataBuilder.applyImplicitNamingStrategy(settings.getImplicitNamingStrategy());
    metadataBuilder.applyPhysicalNamingStrategy(settings.getPhysicalNamingStrategy());

    // Basic types are applied in list order; an empty list adds none.
    for (BasicType type : settings.getBasicTypes()) {
      metadataBuilder.applyBasicType(type);
    }
    return metadataBuilder.build();
  }

  private static StandardServiceRegistry buildServiceRegistry(final Properties properties) {
    StandardServiceRegistryBuilder standardServiceRegistryBuilder = new StandardServiceRegistryBuilder();
    standardServiceRegistryBuilder.applySettings(properties);
    return standardServiceRegistryBuilder.build();
  }

  /**
   * Replaces the handler field on each call, so the handler checked afterwards holds only errors
   * from the operation that called this last.
   */
  private ExecutionOptions buildExecutionOptions(final Map<String, Object> configMap) {
    this.exceptionHandler = new CollectingExceptionHandler();
    return SchemaManagementToolCoordinator.buildExecutionOptions(configMap, exceptionHandler);
  }

  /**
   * Copies every entry with its key cast to String; values keep their type, so the Connection,
   * provider and Dialect objects pass through unchanged.
   */
  private static Map<String, Object> asConfigMap(final Properties properties) {
    Map<String, Object> map = new HashMap<>();
    for (Map.Entry<Object, Object> entry : properties.entrySet()) {
      map.put((String) entry.getKey(), entry.getValue());
    }
    return map;
  }

  /**
   * Returns the output's own command list, not a copy; if the current handler holds any error, all
   * of them go into the SchemaException instead.
   */
  private List<String> handleResult(final StringListScriptTargetOutput stringListOutput) throws SchemaException {
    final List<HibernateException> exceptions = exceptionHandler.getExceptions();
    if (!exceptions.isEmpty()) { throw new SchemaException("Error(s) occured generating an script", exceptions); }
    return stringListOutput.getCommands();
  }

  /**
   * Hands Hibernate one fixed connection, possibly null, and never closes it, so the session that
   * owns the connection stays responsible for it.
   */
  private static final class SimpleConnectionProvider implements ConnectionProvider {
    private final transient Connection connection; // do not serialize this

    private SimpleConnectionProvider(Connection connection) {
      this.connection = connection;
    }

    /**
     * No unwrapping is offered: this answers false and unwrap returns null for every type.
     */
    @Override
    public boolean isUnwrappableAs(@SuppressWarnings("rawtypes") Class unwrapType) {
      return false;
    }

    @Override
    public <T> T unwrap(Class<T> unwrapType) {
      return null;
    }

    @Override
    public Connection getConnection() {
      return connection;
    }

    /**
     * Close requests are ignored because the connection is the session's, not this provider's.
     */
    @Override
    public void closeConnection(Connection conn) throws SQLException {
      // do nothing
    }

    @Override
    public boolean supportsAggressiveRelease() {
      return true;
    }
  }

  /**
   * Tells the tool to build DDL from the Metadata objects; with that source type no script input
   * is read, hence null.
   */
  private static final class MetadataSourceDescriptor implements SourceDescriptor {
    @Override
    public SourceType getSourceType() {
      return SourceType.METADATA;
    }

    @Override
    public ScriptSourceInput getScriptSourceInput() {
      return null;
    }
  }
}

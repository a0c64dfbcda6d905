package nl.raldarel.bics2.main.persistence;

import com.google.common.base.Preconditions;
import com.google.common.hash.HashCode;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import nl.raldarel.bics2.common.entity.SchemaVersion;
import nl.raldarel.bics2.common.persistence.Bics2Hibernate;
import nl.raldarel.bics2.common.persistence.internal.DataSession;
import nl.raldarel.bics2.common.persistence.internal.ISchemaGenerator;
import nl.raldarel.bics2.common.persistence.internal.SessionContext;
import nl.raldarel.bics2.common.persistence.internal.schema.SchemaException;
import nl.technolution.core.Log;

import org.hibernate.HibernateException;
import org.hibernate.cfg.Configuration;
import org.hibernate.query.MutationQuery;
import org.hibernate.query.Query;
import org.hibernate.tool.schema.internal.script.MultiLineSqlScriptExtractor;
import org.slf4j.Logger;

/**
 * Tool that helps:
 * <ul>
 * <li>creation of the table scripts from the defined entities</li>
 * <li>validation of the entities tables against the database</li>
 * <li>execution of scripts on the database</li>
 * </ul>
 *
 */
public final class DbManager {

	/** Marker for version number in script name. */
	public static final String VERSION_MARKER = "?";

	/** Charset used for creation of script hash codes. */
	public static final Charset SCRIPT_CHARSET = StandardCharsets.UTF_8;

	private static final Logger LOG = Log.getLogger();

	/**
	 * Hibernate configuration. Used for creating database connections and retrieval of database
	 * properties.
	 */
	private final Configuration configuration;

	/** Object with reference to the schema generator. */
	private final ISchemaGenerator schemaGenerator;

	/** Name of the schema we are generating the create script for. */
	private final String schemaName;

	/**
	 * Constructor.
	 * 
	 * @param bics2Hibernate
	 *            hibernate factory
	 */
	public DbManager(final Bics2Hibernate bics2Hibernate) {
		schemaGenerator = bics2Hibernate.getHibernateManager().getSchemaGenerator();
		configuration = bics2Hibernate.getConfiguration();
		schemaName = configuration.getProperty("hibernate.default_schema");
		// A missing hibernate.default_schema fails construction with IllegalArgumentException,
		// before any script can be generated or run.
		Preconditions.checkArgument(schemaName != null, "Configuration must contain default schema");
	}

	/**
	 * Validate that our entity schema is compatible with the current database tables.
	 * <p/>
	 * A SchemaException will be thrown if the tables are not compatible.
	 * 
	 * @throws SchemaException
	 *             if not valid
	 */
	public void validateEntityTables(SessionContext sessionContext) throws SchemaException {
		DataSession.runInDedicatedSession(sessionContext, schemaGenerator::validate);
		LOG.info("Validated entities against database successfully");
	}

	/**
	 * Validate that our entity hash is the same as the database hash.
	 * 
	 * @throws SchemaException
	 *             if failed to generate hash
	 * @throws HibernateException
	 *             if hashes don't match
	 */
	public void validateEntityHash(SessionContext sessionContext) throws SchemaException, SQLException {
		// Generate hash of our entities
		final String createSchemaSql = generateCreateSchemaScript();
		// Hashed the same way as the stored hashes: line breaks are removed before MD5, so line
		// endings alone never cause a mismatch. The comparison is on the lowercase hex text.
		final String scriptHashCode = DbVersion.getScriptHashCode(createSchemaSql, SCRIPT_CHARSET).toString();
		final SchemaVersion schemaVersion = retrieveSchemaVersion(sessionContext);
		// A missing version row counts as a mismatch, and the failure is raised as
		// HibernateException rather than SchemaException.
		if (schemaVersion == null || !scriptHashCode.equals(schemaVersion.getHashCode())) {
			LOG.warn("Entity script hash doesn't match database hash: {} != {}",
					scriptHashCode, (schemaVersion != null ? schemaVersion.getHashCode() : "null"));
			throw new HibernateException("Entity script hash doesn't match database hash");
		}
		LOG.info("Validated entity schema hash against database hash successfully: {}", scriptHashCode);
	}

	/**
	 * Execute the script file found in the specified directory. A SQLException will be thrown if
	 * the file can't be sequentially executed.
	 *
	 * @param scriptLocation
	 *            location to read the files from
	 * @param scriptName
	 *            name of the script file to execute
	 * @throws IOException
	 *             if the file can't be found or read
	 * @throws SQLException
	 *             if SQL statements could not be executed
	 */
	public void executeScript(final URL scriptLocation, final String scriptName) throws IOException, SQLException {
		executeScript(resolveFileUrl(scriptLocation, scriptName));
	}

	/**
	 * Execute the script files found in the directory. A SQLException will be thrown if the files
	 * can't be sequentially executed.
	 *
	 * @param files
	 *            files to import
	 * @throws IOException
	 *             if the file can't be found or read
	 * @throws SQLException
	 *             if SQL statements could not be executed
	 */
	public void executeScripts(final Iterable<File> files) throws IOException, SQLException {
		for (File file : files) {
			// Files run in iteration order, each on its own connection. A failure stops the loop,
			// and files that already ran stay applied.
			executeScript(file.toURI().toURL());
		}
	}

	/**
	 * Opens a plain JDBC connection from the hibernate.connection.* properties rather than a
	 * Hibernate session, so these commands run outside any SessionContext.
	 */
	private void executeScript(final URL scriptFile) throws IOException, SQLException {
		MultiLineSqlScriptExtractor extractor = MultiLineSqlScriptExtractor.INSTANCE;
		// Resolved on every call, because the extractor needs the dialect to split the text into
		// statements.
		final org.hibernate.dialect.Dialect dialect = resolveDialect();
		List<String> sqlCommands;
		LOG.info("Executing script '{}' ...", scriptFile);
		// execute sql commands
		try (Connection conn = newConnection(configuration); Statement st = conn.createStatement();
				InputStreamReader reader = new InputStreamReader(scriptFile.openStream(), SCRIPT_CHARSET)) {
			// The whole file is split into commands before the first one runs, so a read failure
			// executes nothing.
			sqlCommands = extractor.extractCommands(reader, dialect);
			for (String command : sqlCommands) {
				// Empty commands are skipped rather than sent to the database.
				if (!command.isEmpty()) {
					LOG.debug("Executing command '{}' ...", command);
					// DriverManager connections start in auto-commit mode and nothing here changes
					// that, so each command commits on its own. An SQLException leaves the earlier
					// commands of the same file applied.
					st.execute(command);
				}
			}
		}
	}

	/**
	 * Resolves the Hibernate {@code Dialect} configured under the {@code hibernate.dialect}
	 * property.
	 * 
	 * @throws IllegalArgumentException
	 *             if the property is missing
	 * @throws HibernateException
	 *             if the dialect cannot be instantiated
	 */
	private org.hibernate.dialect.Dialect resolveDialect() {
		final String dialectClassName = configuration.getProperty("hibernate.dialect");
		Preconditions.checkArgument(dialectClassName != null, "Configuration must declare hibernate.dialect for script execution");
		try {
			// The class needs an accessible no-argument constructor. Reflection failures become
			// HibernateException, while a class that is not a Dialect fails the cast with
			// ClassCastException.
			return (org.hibernate.dialect.Dialect) Class.forName(dialectClassName).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new HibernateException("Failed to instantiate Hibernate dialect: " + dialectClassName, e);
		}
	}

	/**
	 * Execute the main script of the schema and return its hashcode.
	 *
	 * @param scriptLocation
	 *            location to read create script from
	 * @param scriptName
	 *            name of create script
	 * @return hashcode generated for the main script
	 * @throws IOException
	 *             if the file can't be found or read
	 * @throws SQLException
	 *             if SQL statements could not be executed
	 */
	public HashCode createSchemaContent(final URL scriptLocation, final String scriptName)
			throws IOException, SQLException {
		final URL tableScriptUrl = resolveFileUrl(scriptLocation, scriptName);
		final String tableScriptText =
				com.google.common.io.Resources.asCharSource(tableScriptUrl, SCRIPT_CHARSET).read();
		// The hash is taken from the file text before execution, with line breaks removed, so it
		// matches DbVersion entries whatever the line endings.
		final HashCode tableScriptHashCode = DbVersion.getScriptHashCode(tableScriptText, SCRIPT_CHARSET);
		// The file is read a second time here for execution. If execution fails, no hash is
		// returned and this method records no version.
		executeScript(resolveFileUrl(scriptLocation, scriptName));
		return tableScriptHashCode;
	}

	/**
	 * Find the version entry used to create the (official) database schema, report it (with a note
	 * that it is not official when this occurs) and update the schema version.
	 * 
	 * @param tableScriptHashCode
	 *            schema hash code
	 * @param sessionContext
	 *            session context used to execute schema updates
	 */
	public void updateSchemaVersion(final HashCode tableScriptHashCode, final SessionContext sessionContext) {
		// find the creation entry for the table script
		final DbVersion creationEntry = DbVersion.findByScriptHashCode(tableScriptHashCode);
		// report creation entry
		if (creationEntry != null) {
			updateSchemaVersion(new SchemaVersion(creationEntry.getNumber(), tableScriptHashCode.toString()),
					sessionContext);
			LOG.info("Created official schema: {}", creationEntry);
		} else {
			// Version 0 is below every registered entry, so a later updateSchema would select
			// every upgrade script.
			updateSchemaVersion(new SchemaVersion(0, tableScriptHashCode.toString()), sessionContext);
			LOG.warn("Created unofficial schema (version 0); hashcode is {}", tableScriptHashCode);
		}
	}

	/**
	 * Check which scripts need to be applied to the database to upgrade it to the latest schema
	 * version and execute them in the required order. A SQLException will be thrown if any of the
	 * scripts can't be sequentially executed.
	 *
	 * @param scriptLocation
	 *            location to read the files from
	 * @param upgradeScriptFormat
	 *            format of the script file name that need to be executed
	 * @throws SQLException
	 *             if SQL statements could not be executed
	 * @throws IOException
	 *             if the file can't be found or read
	 * @throws SchemaException
	 *             if entity schema and database are incompatible after upgrade
	 */
	public void updateSchema(final URL scriptLocation, final String upgradeScriptFormat,
			final SessionContext sessionContext)
			throws SQLException, IOException, SchemaException {
		// Every '?' is replaced by the upgrade number, e.g. 'upgrade_?.sql' becomes
		// 'upgrade_6042.sql'. The check runs before any database access.
		Preconditions.checkArgument(upgradeScriptFormat.contains(VERSION_MARKER), "missing version marker");
		// find last applied version on database
		final SchemaVersion version = retrieveSchemaVersion(sessionContext);
		// No row means the schema was never versioned, so there is no starting point to choose
		// upgrades from.
		if (version == null) {
			LOG.info("Failed to find database version record");
			throw new SQLException("Can't find database version record");
		}

		// execute in order of version nr
		for (final DbVersion upgrade : DbVersion.getOrderedUpgrades(version.getNumber())) {
			// version change script for next migration
			final String upgradeName = upgradeScriptFormat.replace(VERSION_MARKER, String.valueOf(upgrade.getNumber()));
			final URL upgradeScript = resolveFileUrl(scriptLocation, upgradeName);
			LOG.info("Upgrading to {} using {} ...", upgrade, upgradeScript);
			executeScript(upgradeScript);
			// The version is recorded after each script, so a failure stops at the last completed
			// upgrade and a rerun starts from the next one. The stored hash is the entry's main
			// hash, which validateEntityHash compares against below.
			updateSchemaVersion(new SchemaVersion(upgrade.getNumber(), upgrade.mainScriptHashCode().toString()),
					sessionContext);
			LOG.info("Upgraded to {}", upgrade);
		}

		// validate schema after upgrade
		validateEntityTables(sessionContext);
		// Runs only after all upgrades. It fails unless the stored main hash of the last upgrade
		// equals the hash of the script generated from the current entities.
		validateEntityHash(sessionContext);
	}

	/**
	 * Tool for generating the tables create script, stored in the given directory under the given
	 * name.
	 *
	 * @param directory
	 *            the directory to store the script file
	 * @param tableScriptName
	 *            name of the table script
	 * @return hashcode generated for the main script
	 * @throws IOException
	 *             if the directory was invalid or script file could not be written
	 * @throws SchemaException
	 *             if the schema could not be generated for the current entities
	 */
	public HashCode generateSchemaScripts(final File directory, final String tableScriptName)
			throws IOException, SchemaException {
		final File tablesFile = new File(directory, tableScriptName);
		LOG.info("Generating scripts for schema '{}' ...", schemaName);

		// write the table script
		final String scriptText = generateCreateSchemaScript();
		// This is the hash of exactly the text written below, so createSchemaContent on this file
		// yields the same hash.
		final HashCode sqlHashCode = DbVersion.getScriptHashCode(scriptText, SCRIPT_CHARSET);
		com.google.common.io.Files.asCharSink(tablesFile, SCRIPT_CHARSET).write(scriptText);
		LOG.info("Generated tables create script '{}' with hash '{}'", tablesFile, sqlHashCode);
		return sqlHashCode;
	}

	/** Generate a create script for the entity tables. */
	private String generateCreateSchemaScript() throws SchemaException {
		StringBuilder sqlBuilder = new StringBuilder();
		List<String> statements = schemaGenerator.createScript();
		for (String sql : statements) {
			// CRLF is normalised for the written file only; the hash ignores line breaks either
			// way.
			sqlBuilder.append(sql.replace("\r\n", "\n")).append("\n");
		}
		return sqlBuilder.toString();
	}

	private static URL resolveFileUrl(final URL pathUrl, final String entityName) throws MalformedURLException {
		final String pathUrlText = pathUrl.toExternalForm();
		// A slash is added only when missing, e.g. 'file:/db/sql' and 'create.sql' give
		// 'file:/db/sql/create.sql'.
		final String fileUrlText = pathUrlText + (pathUrlText.endsWith("/") ? "" : "/") + entityName;
		return new URL(fileUrlText);
	}

	private static Connection newConnection(Configuration config) throws SQLException {
		// Uses the same URL and credentials that the Hibernate configuration declares.
		return DriverManager.getConnection(
				config.getProperty("hibernate.connection.url"),
				config.getProperty("hibernate.connection.username"),
				config.getProperty("hibernate.connection.password"));
	}

	private static SchemaVersion retrieveSchemaVersion(final SessionContext sessionContext) {
		return DataSession.callInDedicatedSession(sessionContext, dataTx -> {
			final Query<SchemaVersion> query = dataTx.getHibernateSession().createQuery("from SchemaVersion",
					SchemaVersion.class);
			// Returns null when the table is empty and fails when it holds more than one row.
			// updateSchemaVersion keeps it to a single row.
			return query.uniqueResult();
		});
	}

	private static void updateSchemaVersion(final SchemaVersion newVersion, final SessionContext sessionContext) {
		DataSession.runInDedicatedSession(sessionContext, dataTx -> {
			// All rows are deleted before the new one is saved, in the same dedicated session, so
			// at most one version row exists.
			final MutationQuery delete = dataTx.getHibernateSession().createMutationQuery("delete from SchemaVersion");
			delete.executeUpdate();
			dataTx.save(newVersion);
		});
	}
}

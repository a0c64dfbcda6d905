/*
 * Defines each command-line command with its name, help text, declared arguments and the static
 * method that performs it. CmdRequest looks a command up with fromRawValue, compares the argument
 * count with getMandatoryArgCount and then calls execute, which hands the positional arguments to
 * the implementation. Most implementations build a Bics2Hibernate from a config file, with
 * credentials passed through system properties, and start and stop it around DbManager or
 * DbOfflineOperations calls. Backup and restore instead derive the HSQLDB file path from the
 * configured connection URL and run HSQLDB's DbBackupMain.
 */
package nl.raldarel.bics2.main.command;

import com.google.common.collect.ImmutableList;
import com.google.common.hash.HashCode;
import com.google.common.io.Resources;
import com.google.common.util.concurrent.Uninterruptibles;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Paths;
import java.sql.SQLException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.common.Bics2Constants;
import nl.raldarel.bics2.common.persistence.Bics2Hibernate;
import nl.raldarel.bics2.common.persistence.internal.schema.SchemaException;
import nl.raldarel.bics2.config.persistence.access.CMUpdateException;
import nl.raldarel.bics2.main.ApplicationException;
import nl.raldarel.bics2.main.ApplicationHelper;
import nl.raldarel.bics2.main.VersionInfoModule;
import nl.raldarel.bics2.main.persistence.DbManager;
import nl.raldarel.bics2.main.persistence.DbOfflineOperations;
import nl.raldarel.bics2.main.properties.IApplicationProperties;
import nl.technolution.core.Log;

import org.hsqldb.lib.tar.DbBackupMain;
import org.hsqldb.lib.tar.TarMalformatException;
import org.slf4j.Logger;

public enum ECommand {
    /**
     * Help and version ignore their arguments; declaring no CmdArg gives a mandatory count of
     * zero.
     */
    HELP("help", "Show help information", (args -> printHelp())),

    VERSION("version", "Show application version information.", (args -> printVersionInfo())),

    /**
     * Only the first three arguments are mandatory; the bracketed script entries count as
     * optional, and the implementation runs every argument from index 3 on, not just two.
     */
    CREATE_DB("create-db", "Create new BICS2 database (empty).", ECommand::createDbFromScripts, CmdArg.HIBERNATE_CFG, CmdArg.DB_USER, CmdArg.DB_PWD, CmdArg.optional("<script>"), CmdArg.optional("<script>")),

    UPDATE_DB("update-db", "Update BICS2 database to current version.", ECommand::updateDbFromScripts, CmdArg.HIBERNATE_CFG, CmdArg.DB_USER, CmdArg.DB_PWD),

    SCRIPT_TABLES("script-tables", "Generate SQL scripts for tables and views from entities.", ECommand::generateDbCreationScripts, CmdArg.HIBERNATE_CFG, CmdArg.mandatory("<fake-views-dir>")),

    IMPORT_GLOBAL_XML("import-global-xml", "Insert global configuration XML in the database.", ECommand::importGlobalSettings, CmdArg.HIBERNATE_CFG, CmdArg.DB_USER, CmdArg.DB_PWD, CmdArg.mandatory("<xml-file>")),

    RESTORE_DB("restore-db", "Restore BICS2 database from backup", ECommand::restoreDbFromBackup, CmdArg.HIBERNATE_CFG, CmdArg.DB_USER, CmdArg.DB_PWD, CmdArg.mandatory("<script>")),

    BACKUP_DB("backup-db", "Backup BICS2 database", ECommand::backupDb, CmdArg.HIBERNATE_CFG, CmdArg.DB_USER, CmdArg.DB_PWD, CmdArg.mandatory("<script>")),

    /**
     * Unlike the others this takes no hibernate config argument; the config file is read from
     * conf/bics2suite.properties, so index 0 is the database user.
     */
    RESET_USER_PASSWORD("reset-user-password", "Reset the password of the given user.", ECommand::resetUserPassword, CmdArg.DB_USER, CmdArg.DB_PWD, CmdArg.mandatory("<user-name>"), CmdArg.optional("<new-password>"));

    /** The filename of the script containing the SQL for creating the tables */
    public static final String TABLES_SCRIPT = "bics2_tables.sql";
    private static final Logger LOG = Log.getLogger();
    private static final String SCHEMA_SCRIPT = "bics2_schema.sql";
    private static final String UPGRADE_FORMAT_SCRIPT = "bics2_upgrade_to_?.sql";
    private static final String SCRIPTS_PACKAGE = Bics2Constants.BICS2_PACKAGE_NAME + ".main.scripts";
    private static final String SCRIPTS_LOCATION = SCRIPTS_PACKAGE.replace(".", "/");
    /**
     * A relative path resolved against the working directory, so generated scripts land in the
     * source tree when run from the module directory.
     */
    private static final File SCRIPTS_LOCATION_FILE = new File("src/main/resources/" + SCRIPTS_LOCATION);
    /**
     * Guava's Resources.getResource throws IllegalArgumentException when the resource is absent,
     * and since this runs during enum initialisation the whole enum, help included, would then
     * fail to load.
     */
    private static final URL SCRIPT_LOCATION_URL = Resources.getResource(SCRIPTS_LOCATION);

    private final String rawValue;
    private final String description;
    private final Implementation implementation;
    /**
     * Declaration order drives both the syntax text and, by position, which argument index each
     * implementation reads.
     */
    private final ImmutableList<CmdArg> cmdArgs;

    ECommand(final String rawValue, final String description, final Implementation implementation,
            final CmdArg... cmdArgs) {
        this.rawValue = rawValue;
        this.description = description;
        this.implementation = implementation;
        this.cmdArgs = ImmutableList.copyOf(cmdArgs);
    }

    public void execute(final List<String> arguments) throws Exception {
        this.implementation.execute(arguments);
    }

    /**
     * Counts only names in angle brackets; e.g. RESET_USER_PASSWORD declares <db-user>, <db-pwd>,
     * <user-name> and [<new-password>], giving 3.
     */
    public int getMandatoryArgCount() {
        int count = 0;
        for (final CmdArg arg : this.cmdArgs) {
            if (arg.isMandatory()) {
                count++;
            }
        }

        return count;
    }

    public String getSyntax() {
        // E.g. UPDATE_DB gives "update-db" plus three spaces, then " <hibernate-cfg-file>
        // <db-user> <db-pwd>", so four spaces precede the first argument.
        final StringBuilder result = new StringBuilder(this.rawValue).append("   ");
        for (final CmdArg arg : this.cmdArgs) {
            result.append(" ").append(arg.getValue());
        }

        return result.toString();
    }

    /**
     * Exact, case-sensitive match on the command-line name; returns null for no match, including a
     * null id, which CmdRequest treats as an unknown command.
     */
    public static ECommand fromRawValue(final String id) {
        for (final ECommand command : ECommand.values()) {
            if (command.rawValue.equals(id)) {
                return command;
            }
        }

        return null;
    }

    /**
     * @param scriptName the name of the script to be retrieved
     * @return the reference to the SQL script with specified name as it is expected to be on the current file system
     */
    public static File getScriptLocation(final String scriptName) {
        // Points into the source-tree path, not the classpath URL used when executing scripts.
        return new File(SCRIPTS_LOCATION_FILE, scriptName);
    }

    private static void printVersionInfo() {
        LOG.info("ReleaseNr: {}", VersionInfoModule.VERSION.getReleaseNr());
        LOG.info("BuildTime: {}", VersionInfoModule.VERSION.getBuildTimeStamp());
    }

    private static void printHelp() {
        LOG.info("");
        for (final ECommand command : values()) {
            LOG.info(" => {}", command.getSyntax());
            LOG.info(" >> {}", command.description);
            LOG.info("");
        }
    }

    /**
     * Restore the hsqldb database of BICS2 suite from a backup.<br>
     *
     * @param params the parameters where params(3) has the path/name to the backup and params(0) to params(2) have
     *            arguments used for collecting the database related information like db file location from the
     *            hibernate configuration file
     */
    private static void restoreDbFromBackup(final List<String> params) throws IOException, TarMalformatException {
        // The path/name of the backup and the directory to extract it to
        String appArguments[] = new String[] { "--extract", params.get(3), getDbLocation(params).replaceFirst("/bics2$", "") };

        // The extraction target is the database directory: the "/bics2" suffix is stripped from
        // the base path, e.g. ../bics2conf/hsqldb/bics2 becomes ../bics2conf/hsqldb.
        DbBackupMain.main(appArguments);
    }

    /* Back up the hsqldb database of BICS2 suite, retrying a limited number of times */
    private static void backupDb(final List<String> params) throws IOException, TarMalformatException {
        // Up to 20 attempts one second apart, retrying only on IllegalStateException from
        // DbBackupMain; other exceptions end the command at once.
        int nTries = 20;
        do {
            try {
                // The location of the backup file and base name of the database that must be backed up
                String appArguments[] = new String[] { "--save", "--overwrite", params.get(3), getDbLocation(params) };
                DbBackupMain.main(appArguments);
                return;
            } catch (final IllegalStateException e) {
                nTries--;
                // After the twentieth failure the count reaches zero and the last exception is
                // rethrown to fail the command.
                if (nTries <= 0) {
                    LOG.error("Backup failed too many times, terminating.", e);
                    throw e;
                }

                LOG.info("Backup failed, waiting a bit and trying again");
                Uninterruptibles.sleepUninterruptibly(Duration.ofSeconds(1));
            }
        } while (true);

    }

    /** @return the full path including name (and without extension) to the .script file */
    private static String getDbLocation(final List<String> args) {
        // The credentials in args 1 and 2 go through newCfgSelectBics2, but only the
        // configuration's connection URL is used from this instance.
        final Bics2Hibernate bics2Hibernate = newCfgSelectBics2(args.get(0), args.get(1), args.get(2));
        bics2Hibernate.stop();
        String connectUrl = bics2Hibernate.getConfiguration().getProperty("hibernate.connection.url");

        // Entry has aspect:    jdbc:hsqldb:file:../bics2conf/hsqldb/bics2;create=true
        // We want location to: ../bics2conf/hsqldb/bics2

        final String removedPrefix = connectUrl.replaceFirst("jdbc:hsqldb:file:", "");
        final int paramsStart = removedPrefix.indexOf(';');
        // Without a ';' the whole remainder after the prefix is the path.
        return paramsStart < 0 ? removedPrefix : removedPrefix.substring(0, paramsStart);
    }

    /**
     * Create an HSQL database from scratch, populate it with the tables script, record the schema version and
     * execute the additional scripts given as parameters.
     */
    private static void createDbFromScripts(final List<String> params) throws IOException, SQLException {
        final Bics2Hibernate bics2Hibernate = newCfgSelectBics2(params.get(0), params.get(1), params.get(2));
        DbManager dbm = newDBManager(bics2Hibernate);
        // The schema script runs first, then the tables script on a second DbManager over the same
        // Hibernate instance.
        dbm.executeScript(SCRIPT_LOCATION_URL, SCHEMA_SCRIPT);

        dbm = newDBManager(bics2Hibernate);
        // The returned hash of the tables script is stored as the schema version, which needs a
        // started session; Hibernate is stopped again before the extra scripts run.
        HashCode scriptHash = dbm.createSchemaContent(SCRIPT_LOCATION_URL, TABLES_SCRIPT);
        bics2Hibernate.start();
        dbm.updateSchemaVersion(scriptHash, bics2Hibernate.getSessionContext());
        bics2Hibernate.stop();

        // Execute additional scripts given as parameters
        final List<File> scripts = new ArrayList<>();
        // Empty when exactly three arguments were given, so no extra scripts are executed.
        for (final String script : params.subList(3, params.size())) {
            scripts.add(new File(script));
        }

        dbm.executeScripts(scripts);
    }

    private static void updateDbFromScripts(final List<String> params) throws SQLException, IOException,
            SchemaException {
        // Make sure the hbm2ddl.auto setting is set to none before the session is created
        System.setProperty("hibernate.hbm2ddl.auto", "none");
        final Bics2Hibernate bics2Hibernate = newCfgSelectBics2(params.get(0), params.get(1), params.get(2));
        // Started before updateSchema because it needs the session context; the upgrade script
        // name pattern is handed to DbManager as is.
        bics2Hibernate.start();
        final DbManager dbm = newDBManager(bics2Hibernate);
        dbm.updateSchema(SCRIPT_LOCATION_URL, UPGRADE_FORMAT_SCRIPT, bics2Hibernate.getSessionContext());
        bics2Hibernate.stop();
    }

    private static void generateDbCreationScripts(final List<String> params) throws IOException, SchemaException {
        final DbManager dbm = newDBManager(newCfgInitial(params.get(0)));
        // newCfgInitial sets hbm2ddl.auto to create and only the config file argument is used; the
        // tables script is written to SCRIPTS_LOCATION_FILE.
        dbm.generateSchemaScripts(SCRIPTS_LOCATION_FILE, TABLES_SCRIPT);
    }

    private static void importGlobalSettings(final List<String> params) throws IOException, CMUpdateException {
        final Bics2Hibernate hbn = newCfgSelectBics2(params.get(0), params.get(1), params.get(2));
        hbn.start();

        // Stopping in finally releases Hibernate even when the import throws.
        try {
            DbOfflineOperations.importGlobalXmlFile(Paths.get(params.get(3)), hbn.getSessionContext());
        } finally {
            hbn.stop();
        }
    }

    private static void resetUserPassword(final List<String> params) throws ApplicationException {
        final Bics2Hibernate hbn = newBics2Hibernate(params.get(0), params.get(1));
        try {
            // With only three arguments the password defaults to "bics2".
            final String newPassword = params.size() <= 3 ? "bics2" : params.get(3);
            DbOfflineOperations.changeUserPassword(params.get(2), newPassword, hbn.getSessionContext());
        } finally {
            hbn.stop();
        }
    }

    private static IApplicationProperties getAppProps() throws ApplicationException {
        final File appCfgFile = new File("conf", "bics2suite.properties");
        return ApplicationHelper.loadProperties(appCfgFile);
    }

    /**
     * Returns an already started instance; callers must stop it.
     */
    private static Bics2Hibernate newBics2Hibernate(final String user, final String password)
            throws ApplicationException {
        final IApplicationProperties appProps = getAppProps();
        final Bics2Hibernate hibernate = newCfgSelectBics2(appProps.getDatabase().getHibernateConfigFile(), user,
                password);
        hibernate.start();
        return hibernate;
    }

    private static DbManager newDBManager(final Bics2Hibernate hibernate) {
        return new DbManager(hibernate);
    }

    private static Bics2Hibernate newCfgInitial(final String hibernateConfigFile) {
        // Set as a JVM-wide system property, so it stays in effect for any later Bics2Hibernate in
        // the same process.
        System.setProperty("hibernate.hbm2ddl.auto", "create");
        return new Bics2Hibernate(hibernateConfigFile);
    }

    /**
     * Credentials reach Hibernate as JVM system properties set before the instance is built, and
     * they stay set afterwards; e.g. a user typed as "sa" with surrounding quotes becomes sa.
     */
    static Bics2Hibernate newCfgSelectBics2(final String hibernateConfigFile, final String user, final String password) {
        // Remove all double quotes from the credentials
        System.setProperty("hibernate.connection.username", user.replace("\"", ""));
        System.setProperty("hibernate.connection.password", password.replace("\"", ""));
        return new Bics2Hibernate(hibernateConfigFile);
    }

    /**
     * Implemented by the method references and lambdas in the constants; it may throw any
     * exception, which CommandHandler logs and turns into exit code 3.
     */
    interface Implementation {
        void execute(List<String> params) throws Exception;
    }
}

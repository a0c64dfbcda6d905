/*
 * Runs the DB-tool commands through CmdRequest exactly as the command line parses them, on one
 * HSQLDB file database made once before all tests. The ordered tests build on each other's
 * changes: create, import, password reset, then backup and restore. The unordered tests leave the
 * database as it is. Checks go over plain JDBC, and every query shuts the database down afterwards
 * so that the next command can open its files.
 */
package nl.raldarel.bics2.main.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import nl.raldarel.bics2.applic.persistence.facade.IUserAdminFacade;
import nl.raldarel.bics2.applic.persistence.facade.UserAdminFacade;
import nl.raldarel.bics2.common.persistence.Bics2Hibernate;
import nl.raldarel.bics2.common.persistence.internal.FacadeProxy;
import nl.raldarel.bics2.main.persistence.DbVersion;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The DB-tool commands as the command line runs them, on one database in a temporary folder; the tests that change
 * the database run in order. The database lies under a "bics2" folder, as restore-db must keep that in its path.
 */
@TestMethodOrder(OrderAnnotation.class)
class ECommandTest {

    private static final Path DIST_CONF = Path.of("src/main/dist/conf");

    @TempDir
    static Path dir;
    private static String cfg;
    private static String url;

    /** Writes the shipped Hibernate config on bics2/db/bics2 in the folder and creates the database plus a table. */
    @BeforeAll
    static void createDb() throws Exception {
        // The database files lie in bics2/db under the temporary folder.
        Path db = dir.resolve("bics2/db/bics2");
        url = "jdbc:hsqldb:file:" + db;
        // Swapping the shipped relative URL for the absolute one makes every command and every
        // query use the same files.
        cfg = Files.writeString(dir.resolve("hibernate.cfg.xml"), Files.readString(DIST_CONF.resolve("hibernate.cfg.xml"))
                .replace("jdbc:hsqldb:file:db/bics2", url)).toString();
        // An extra SQL script for create-db; the table it makes lets a later test prove that the
        // script ran.
        String extra = Files.writeString(dir.resolve("extra.sql"), "CREATE TABLE bics2.extra (x INT);").toString();
        // The script is passed as the first optional argument after the three mandatory ones.
        run("create-db", cfg, "SA", "", extra);
    }

    @AfterEach
    void clearCommandProperties() {
        // each command runs in its own process; here they share one
        System.clearProperty("hibernate.hbm2ddl.auto");
        System.clearProperty("hibernate.connection.username");
        System.clearProperty("hibernate.connection.password");
    }

    @Test
    void helpAndVersionRunAndHelpShowsEachOptionalArgumentInOneBracketPair() throws Exception {
        // An empty command line resolves to HELP.
        assertEquals(ECommand.HELP, CmdRequest.fromRawArgs().command());
        run("help");
        run("version");
        // The exact text shows that each repeatable optional script gets its own bracket pair.
        assertEquals("create-db    <hibernate-cfg-file> <db-user> <db-pwd> [<script>] [<script>]",
                ECommand.CREATE_DB.getSyntax());
    }

    @Test
    void commandLineRejectsUnknownCommandsAndMissingMandatoryArguments() {
        // Command names match case-sensitively, so a capitalised name is unknown.
        assertTrue(CmdRequest.fromRawArgs("Help").isUnknownCommand());
        // backup-db also needs the backup file (see the restore test), so three arguments are too
        // few.
        assertTrue(CmdRequest.fromRawArgs("backup-db", cfg, "SA", "").isMissingArguments());
        // reset-user-password is complete without the new password, because that argument is
        // optional.
        assertFalse(CmdRequest.fromRawArgs("reset-user-password", "SA", "", "bics2").isMissingArguments());
    }

    @Test
    void committedTablesScriptEqualsTheScriptGeneratedFromTheEntities() throws Exception {
        // The command may rewrite the committed script in the source tree; the finally block
        // writes the original text back even when the check fails.
        Path committed = ECommand.getScriptLocation(ECommand.TABLES_SCRIPT).toPath();
        String text = Files.readString(committed);
        try {
            run("script-tables", cfg, "x");
            assertEquals(text, Files.readString(committed));
        } finally {
            Files.writeString(committed, text);
        }
    }

    @Test
    @Order(1)
    void createDbRecordsTheLatestVersionAndRunsTheGivenScriptsSoUpdateDbAcceptsIt() throws Exception {
        // create-db must record the newest version, so update-db finds nothing to do and leaves
        // the number unchanged.
        String latest = String.valueOf(DbVersion.latestVersion().getNumber());
        assertEquals(latest, query("SELECT number FROM bics2.schema_version"));
        // A count of 0, rather than an error, shows that the extra table exists.
        assertEquals("0", query("SELECT COUNT(*) FROM bics2.extra"));
        run("update-db", cfg, "SA", "");
        assertEquals(latest, query("SELECT number FROM bics2.schema_version"));
    }

    @Test
    @Order(2)
    void importGlobalXmlStoresTheShippedSettingsAndRejectsAFileThatIsNoConfiguration() throws Exception {
        String sql = "SELECT value FROM bics2.global_config_item WHERE tag = 'cl_message.defaultSoapUrl'";
        // Passing the Hibernate config as the XML file fails with IOException, and the next line
        // shows that nothing was stored.
        assertThrows(IOException.class, () -> run("import-global-xml", cfg, "SA", "", cfg));
        assertNull(query(sql));
        run("import-global-xml", cfg, "SA", "", DIST_CONF.resolve("globalconfig.xml").toString());
        assertEquals("http://127.0.0.1:18080/embis", query(sql));
    }

    @Test
    @Order(3)
    void resetUserPasswordSetsTheGivenOrDefaultPasswordOfAnExistingUserOnly() throws Exception {
        // the command reads conf/bics2suite.properties under the working directory
        Path props = Path.of("conf/bics2suite.properties");
        // The test is skipped rather than overwriting a real properties file in the working
        // directory.
        assumeFalse(Files.exists(props));
        Files.createDirectories(props.getParent());
        // Only the database key is written, since the command needs nothing more here.
        Files.writeString(props, "database.hibernateConfigFile=" + cfg + "\n");
        try {
            users(IUserAdminFacade::initSystemUsers); // as at first start: creates bics2/bics2
            run("reset-user-password", "SA", "", "bics2", "n3w");
            users(u -> assertTrue(u.authenticateUser(u.getUserByName("bics2"), "n3w")));
            // Without a password argument, the command sets the default password, which the next
            // line checks.
            run("reset-user-password", "SA", "", "bics2");
            users(u -> assertTrue(u.authenticateUser(u.getUserByName("bics2"), "bics2")));
            // A user name that does not exist fails with IllegalArgumentException instead of
            // creating the user.
            assertThrows(IllegalArgumentException.class, () -> run("reset-user-password", "SA", "", "nobody"));
        } finally {
            // Both the file and the conf folder were created by this test, so both are removed.
            Files.delete(props);
            Files.delete(props.getParent());
        }
    }

    @Test
    @Order(4)
    void restoreDbPutsTheBackupBackInTheDatabaseFolder() throws Exception {
        String backup = dir.resolve("backup/bics2.tar.gz").toString();
        run("backup-db", cfg, "SA", "", backup);
        // Moving the database folder away makes sure that restore-db really rebuilds it from the
        // archive.
        Files.move(dir.resolve("bics2/db"), dir.resolve("db.old"));
        run("restore-db", cfg, "SA", "", backup);
        // The .script file holds the HSQLDB data, so its presence and the stored setting show that
        // the content came back.
        assertTrue(Files.exists(dir.resolve("bics2/db/bics2.script")));
        assertEquals("http://127.0.0.1:18080/embis",
                query("SELECT value FROM bics2.global_config_item WHERE tag = 'cl_message.defaultSoapUrl'"));
    }

    private static void run(String... commandLine) throws Exception {
        CmdRequest request = CmdRequest.fromRawArgs(commandLine);
        // Fails with the request's text when the line is unknown or incomplete, instead of
        // executing it.
        assertFalse(request.isUnknownCommand() || request.isMissingArguments(), request.toString());
        request.execute();
    }

    /** @return the first column of the first row, or null; the database is shut down after */
    private static String query(String sql) throws SQLException {
        try (Connection c = DriverManager.getConnection(url, "SA", ""); Statement st = c.createStatement()) {
            String value;
            try (ResultSet rs = st.executeQuery(sql)) {
                value = rs.next() ? rs.getString(1) : null;
            }
            // The file database stays open after the connection closes until SHUTDOWN, which
            // releases it for the next command.
            st.execute("SHUTDOWN");
            return value;
        }
    }

    /**
     * This interface is needed because a Consumer could not throw checked exceptions from the
     * check.
     */
    private interface UserCheck {
        void accept(IUserAdminFacade users) throws Exception;
    }

    private static void users(UserCheck check) throws Exception {
        // The test starts its own Hibernate on the same config. Stopping it in finally releases
        // the database even when a check fails.
        Bics2Hibernate hbn = new Bics2Hibernate(cfg);
        hbn.start();
        try {
            check.accept(FacadeProxy.create(UserAdminFacade::new, IUserAdminFacade.class, hbn.getSessionContext()));
        } finally {
            hbn.stop();
        }
    }
}

/*
 * Builds one installation in a temporary folder for the whole class: a copy of the shipped
 * configuration with the database path and a free HTTP port patched in, then the database made and
 * filled by the DB-tool commands. The tests run in a fixed order on that single database. The
 * first starts the application, logs in over HTTP and stops it. The second alters the stored
 * schema hash so that start must fail. Both then check that the database lock file is gone and the
 * port no longer accepts connections.
 */
package nl.raldarel.bics2.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.Set;

import nl.raldarel.bics2.common.component.EComponentState;
import nl.raldarel.bics2.common.component.management.IComponent;
import nl.raldarel.bics2.main.ApplicationException.EExitCode;
import nl.raldarel.bics2.main.command.ECommand;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The program's start path (init, start, stop, destroy) on a database in a temporary folder, made by the DB tool
 * with the shipped settings; the shipped properties with the database and a free HTTP port put in.
 */
@TestMethodOrder(OrderAnnotation.class)
class ApplicationInstanceTest {

    /**
     * The path is relative to the working directory, so the tests must run from the module folder.
     */
    private static final Path DIST_CONF = Path.of("src/main/dist/conf");

    @TempDir
    static Path dir;
    private static Path conf;
    private static int port;

    @BeforeAll
    static void install() throws Exception {
        // Binding to port 0 lets the operating system pick a free port; the socket is closed again
        // so that the web server can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        conf = Files.createDirectories(dir.resolve("conf"));
        // The shipped config points at a relative database path; replacing that URL puts the
        // database inside the temporary folder. If the shipped URL text differs, replace changes
        // nothing.
        Path hbn = Files.writeString(conf.resolve("hibernate.cfg.xml"), Files.readString(DIST_CONF.resolve(
                "hibernate.cfg.xml")).replace("jdbc:hsqldb:file:db/bics2", "jdbc:hsqldb:file:" + dir.resolve("db/bics2")));
        // A minimal logging config that sends only errors to the console.
        Files.writeString(conf.resolve("log4j2.xml"), "<Configuration><Appenders><Console name='c'/></Appenders>"
                + "<Loggers><Root level='error'><AppenderRef ref='c'/></Root></Loggers></Configuration>");
        // (?m) makes ^ match at every line start, so only the line that begins with the key is
        // replaced, and replaceFirst touches only its first occurrence.
        Files.writeString(conf.resolve("bics2suite.properties"), Files.readString(DIST_CONF.resolve("bics2suite.properties"))
                .replaceFirst("(?m)^database.hibernateConfigFile=.*", "database.hibernateConfigFile=" + hbn)
                .replaceFirst("(?m)^webServer.http.port=.*", "webServer.http.port=" + port));
        // The database must exist before the import. The arguments are the config file, the user
        // and an empty password.
        ECommand.CREATE_DB.execute(List.of(hbn.toString(), "SA", ""));
        ECommand.IMPORT_GLOBAL_XML.execute(List.of(hbn.toString(), "SA", "", DIST_CONF.resolve("globalconfig.xml").toString()));
        // The commands leave these system properties set; clearing them keeps the application's
        // own Hibernate start from inheriting them.
        clearCommandProperties();
    }

    @AfterEach
    void restoreHandler() {
        // init installs a handler that exits the process
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    @Order(1)
    void startsTheSixComponentsServesTheRestLoginAndStopsCleanly() throws Exception {
        ApplicationMain main = new ApplicationMain();
        main.init(new String[] {"-cfg", conf.toString()});
        main.start();
        // Private fields are read by reflection, so these names must match the fields of
        // ApplicationMain and of its application instance.
        Set<IComponent> components = field(field(main, "applicationInstance"), "components");
        assertEquals(6, components.size());
        components.forEach(c -> assertEquals(EComponentState.RUNNING, c.getState(), c.getName()));

        HttpResponse<String> login = HttpClient.newHttpClient().send(HttpRequest
                .newBuilder(URI.create("http://127.0.0.1:" + port + "/api/v2/auth/login"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("{\"username\":\"bics2\",\"password\":\"bics2\"}"))
                .build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, login.statusCode(), login.body());
        // A successful login is shown by a SessionId cookie, not only by the status code.
        assertTrue(login.headers().allValues("Set-Cookie").stream().anyMatch(c -> c.startsWith("SessionId=")));

        main.stop();
        main.destroy();
        components.forEach(c -> assertEquals(EComponentState.DESTROYED, c.getState(), c.getName()));
        assertStopped();
    }

    @Test
    @Order(2)
    void startFailsWithStartErrorAndReleasesTheDatabaseWhenTheSchemaHashDiffers() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:file:" + dir.resolve("db/bics2"), "SA", "");
                Statement st = c.createStatement()) {
            // With the stored hash changed, it no longer matches what the program expects, so
            // start must refuse. SHUTDOWN closes the file database so that the application can
            // open it.
            st.execute("UPDATE bics2.schema_version SET hash_code = 'other'");
            st.execute("SHUTDOWN");
        }
        ApplicationMain main = new ApplicationMain();
        main.init(new String[] {"-cfg", conf.toString()});
        assertEquals(EExitCode.START_ERROR, assertThrows(ApplicationException.class, main::start).getExitCode());
        // destroy runs even after the failed start, and assertStopped then shows that it still
        // released the database and the port.
        main.destroy();
        assertStopped();
    }

    private static void assertStopped() {
        // HSQLDB keeps a .lck file beside an open file database, so its absence shows that the
        // database was shut down.
        assertFalse(Files.exists(dir.resolve("db/bics2.lck")), "database shut down");
        // A refused connection raises IOException, which shows that nothing listens on the port
        // any more.
        assertThrows(IOException.class, () -> new Socket("127.0.0.1", port).close(), "web server stopped");
    }

    private static void clearCommandProperties() {
        // each DB-tool command runs in its own process; here they share one
        System.clearProperty("hibernate.hbm2ddl.auto");
        System.clearProperty("hibernate.connection.username");
        System.clearProperty("hibernate.connection.password");
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}

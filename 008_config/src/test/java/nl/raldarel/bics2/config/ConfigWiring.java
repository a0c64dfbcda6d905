/*
 * Builds a complete configuration manager for tests, on its own in-memory database and a loopback
 * HTTP server, and acts itself as the communication and logging services the manager needs. The
 * constructor starts the server and the database, builds the injector, initializes and starts the
 * manager while recording the tasks it registers, and then looks up the facade. Tests put content
 * into files, build addresses with url(), run the recorded tasks by hand and check requests. Call
 * close(), usually through try-with-resources, to stop both the server and the database. The
 * static helpers build configuration XML, cm_update items and version info for tests.
 */
package nl.raldarel.bics2.config;

import com.google.common.hash.HashCode;
import com.google.common.hash.Hashing;
import com.google.common.reflect.Reflection;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.util.Modules;
import com.sun.net.httpserver.HttpServer;

import jakarta.xml.bind.JAXBException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import nl.raldarel.bics2.common.CommonModule;
import nl.raldarel.bics2.common.access.applic.IBics2PropertiesService;
import nl.raldarel.bics2.common.access.applic.ILogService;
import nl.raldarel.bics2.common.access.applic.ILoggerService;
import nl.raldarel.bics2.common.access.comm.DownloadException;
import nl.raldarel.bics2.common.access.comm.DownloadResult;
import nl.raldarel.bics2.common.access.comm.ICommunicationService;
import nl.raldarel.bics2.common.component.IComponentServices;
import nl.raldarel.bics2.common.component.TaskBase;
import nl.raldarel.bics2.common.persistence.Bics2Hibernate;
import nl.raldarel.bics2.common.type.VersionInfo;
import nl.raldarel.bics2.config.persistence.access.IConfigDataExtFacade;
import nl.raldarel.bics2.config.update.ConfigXml;
import nl.raldarel.bics2.config.xml.Configuration;

/**
 * The configuration manager joined as ApplicationInstance joins it: Bics2Hibernate (on a new HSQLDB in memory),
 * CommonModule, ConfigurationModule and the given modules (003_arm's tests add ArmModule), with the services of parts
 * outside these given here; then initialized and started, its tasks kept by name. Files are served by the JDK's
 * HttpServer on loopback (a missing one gives 404, {@link #DROP} closes the connection unanswered) and fetched by a
 * test-local {@link ICommunicationService} over HttpURLConnection, as 004_comm's CommunicationService is not on this
 * class path; like it, an HTTP error or an MD5 mismatch is a DownloadException and a broken transfer an incomplete
 * result.
 */
public final class ConfigWiring implements ICommunicationService, ILoggerService, ILogService, AutoCloseable {

    /**
     * When a path maps to this value, the handler sends no status or body and only closes the
     * exchange, so the client sees a connection that ends without a response; the value itself is
     * never served as content.
     */
    static final String DROP = "<drop>";

    static {
        // the JDK's own server, not the one jetty-http-spi (on 005_common's class path) registers for this API
        System.setProperty("com.sun.net.httpserver.HttpServerProvider", "sun.net.httpserver.DefaultHttpServerProvider");
    }

    /** Served content by path. */
    public final Map<String, String> files = new ConcurrentHashMap<>();
    /** Requested paths with their query. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Its connection URL is replaced in the constructor before start, and the object is also
     * passed to Guice as one of the injector's modules.
     */
    final Bics2Hibernate hibernate = new Bics2Hibernate("hibernate-test.cfg.xml");
    public final Injector injector;
    public final IConfigDataExtFacade facade;
    /**
     * Filled by the createTask branch of the proxy given to manager.start, keyed by the first
     * argument; tests fetch tasks from it by EBics2Task id and call execute on them.
     */
    final Map<String, TaskBase> tasks = new HashMap<>();
    private final HttpServer server;

    public ConfigWiring(String release, Module... modules) throws IOException, ReflectiveOperationException {
        // Port 0 lets the system choose a free port, which url() reads back from the server's
        // address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The full URI, query included, is recorded before the lookup, so requests that get a
            // 404 or are dropped also appear in requests.
            requests.add(exchange.getRequestURI().toString());
            // Only the path is used for the lookup, so "/versions.xml?client=test" is served the
            // entry stored under "/versions.xml".
            final String file = files.get(exchange.getRequestURI().getPath());
            if (!DROP.equals(file)) {
                final byte[] body = file == null ? new byte[0] : file.getBytes(StandardCharsets.UTF_8);
                // A length of -1 tells HttpServer that no body follows; a missing path gives 404
                // with -1, and an empty string gives 200 with -1.
                exchange.sendResponseHeaders(file == null ? 404 : 200, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
            }
            // This is the only step taken for DROP, so that exchange ends without any headers.
            exchange.close();
        });
        server.start();
        // A random UUID gives every instance a separate in-memory database, so data from one test
        // never reaches another; this is set before start so that start uses it.
        hibernate.getConfiguration().setProperty("hibernate.connection.url",
                "jdbc:hsqldb:mem:" + UUID.randomUUID() + ";shutdown=true");
        hibernate.start();
        final VersionInfo version = versionInfo(release);
        // Modules.combine with no arguments gives an empty module, so callers may pass no modules
        // at all.
        injector = Guice.createInjector(hibernate, new CommonModule(null), new ConfigurationModule(),
                Modules.combine(modules), new AbstractModule() {
                    @Override
                    protected void configure() {
                        bind(VersionInfo.class).toInstance(version);
                        bind(ICommunicationService.class).toInstance(ConfigWiring.this);
                        bind(ILoggerService.class).toInstance(ConfigWiring.this);
                        // This lambda implements the properties service, and its text becomes the
                        // query seen in requests, as in "/versions.xml?client=test".
                        bind(IBics2PropertiesService.class).toInstance(() -> "client=test");
                    }
                });
        final ConfigurationManager manager = injector.getInstance(ConfigurationManager.class);
        // initialize runs before start, and both run before the facade is looked up.
        manager.initialize();
        // The proxy returns null from every method and only records createTask calls, so nothing
        // is scheduled; tasks run only when a test calls execute.
        manager.start(Reflection.newProxy(IComponentServices.class, (proxy, method, args) -> {
            if (method.getName().equals("createTask")) {
                tasks.put((String)args[0], (TaskBase)args[1]);
            }
            return null;
        }));
        facade = injector.getInstance(IConfigDataExtFacade.class);
    }

    public String url(String path) {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
        hibernate.stop();
    }

    @Override
    public DownloadResult startDownload(URL url, PasswordAuthentication authentication, OutputStream out,
            HashCode expectedMd5sum) throws IOException, DownloadException {
        // The authentication argument is not used; the request goes out with no credentials.
        final HttpURLConnection connection = (HttpURLConnection)url.openConnection();
        // The status is grouped by hundreds, so 404 gives 4 and throws, while any 2xx code
        // continues.
        if (connection.getResponseCode() / 100 != 2) {
            throw new DownloadException("download failed with HTTP error " + connection.getResponseCode());
        }
        final byte[] content;
        try (InputStream in = connection.getInputStream()) {
            // The whole body is read before anything is written, so out receives nothing when the
            // read fails.
            content = in.readAllBytes();
        } catch (IOException e) {
            // A read failure after a 2xx status returns an incomplete result with 0 bytes instead
            // of throwing.
            return new DownloadResult(false, 0);
        }
        out.write(content);
        // Guava marks its MD5 function as deprecated, which is why the warning is suppressed here.
        @SuppressWarnings("deprecation")
        final HashCode md5 = Hashing.md5().hashBytes(content);
        // A null expected sum skips the check; on a mismatch the content has already been written
        // to out before the exception.
        if (expectedMd5sum != null && !expectedMd5sum.equals(md5)) {
            throw new DownloadException("MD5 sum for download is " + md5 + ", expected " + expectedMd5sum);
        }
        return new DownloadResult(true, content.length);
    }

    @Override
    public void stop() {
        // nothing runs in the background
    }

    /** @param items tag, type and value (null: none) of each item */
    static String configXml(String... items) {
        // Items come in triples of tag, type and value, so a length that is not a multiple of
        // three fails with an index error; text is added without escaping. For example, ("a",
        // "STRING", "x") gives
        // "<Configuration><Item><Tag>a</Tag><Value>x</Value><Type>STRING</Type></Item></Configuration>".
        final StringBuilder xml = new StringBuilder("<Configuration>");
        for (int i = 0; i < items.length; i += 3) {
            xml.append("<Item><Tag>").append(items[i]).append("</Tag>")
                    .append(items[i + 2] == null ? "" : "<Value>" + items[i + 2] + "</Value>")
                    .append("<Type>").append(items[i + 1]).append("</Type></Item>");
        }
        return xml.append("</Configuration>").toString();
    }

    public static Configuration configuration(String... items) throws JAXBException {
        // The XML goes through the same ConfigXml parser that reads configuration files, so tests
        // import exactly what a download would produce.
        return ConfigXml.parseConfigXml(new ByteArrayInputStream(configXml(items).getBytes(StandardCharsets.UTF_8)));
    }

    /** @return the items of a complete cm_update group with intervals of 0 */
    static String[] cmUpdate(String configVersionUrl, String notificationsBaseUrl) {
        // The result is six items in eighteen strings; tests pass "" for whichever URL they do not
        // use.
        return new String[] {"cm_update.configVersionUrl", "STRING", configVersionUrl,
            "cm_update.checkInterval", "DURATION", "0", "cm_update.retryInterval", "DURATION", "0",
            "cm_update.notificationsBaseUrl", "STRING", notificationsBaseUrl,
            "cm_update.checkNotificationInterval", "DURATION", "0",
            "cm_update.retryNotificationInterval", "DURATION", "0"};
    }

    /** @return the version info the program reads from its jar's manifest, from a jar made here */
    static VersionInfo versionInfo(String release) throws IOException, ReflectiveOperationException {
        // The temporary jar is removed when the JVM exits.
        final Path jar = Files.createTempFile("release", ".jar");
        jar.toFile().deleteOnExit();
        final Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, release);
        // This is the resource name of the nested type,
        // "nl/raldarel/bics2/config/ConfigWiring$Marker.class".
        final String entry = Marker.class.getName().replace('.', '/') + ".class";
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar), manifest);
                InputStream in = Marker.class.getClassLoader().getResourceAsStream(entry)) {
            out.putNextEntry(new JarEntry(entry));
            in.transferTo(out);
        }
        // A null parent keeps the test class path out, so Marker is loaded from the new jar and
        // its version comes from that jar's manifest; this works because Marker depends on nothing
        // outside the platform.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {jar.toUri().toURL()}, null)) {
            return VersionInfo.getVersionInfo(loader.loadClass(Marker.class.getName()));
        }
    }

    /** A class to put in the jar of {@link #versionInfo}. */
    interface Marker {
    }

    // update and communication logs: not checked

    @Override
    public ILogService getCommLogger(Class<?> requester) {
        // Both loggers are this object, and its info, warn and error methods ignore their input.
        return this;
    }

    @Override
    public ILogService getUpdateLogger(Class<?> requester) {
        return this;
    }

    @Override
    public void info(String message, Object... args) {
    }

    @Override
    public void warn(String message, Object... args) {
    }

    @Override
    public void error(String message, Object... args) {
    }
}

package nl.raldarel.bics2.main;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.sql.SQLException;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.concurrent.TimeUnit;

import nl.raldarel.bics2.common.component.config.IProxyServerProperties;
import nl.raldarel.bics2.common.component.config.IWebServerProperties;
import nl.raldarel.bics2.common.persistence.Bics2Hibernate;
import nl.raldarel.bics2.common.persistence.ConnectionInfo;
import nl.raldarel.bics2.common.persistence.internal.schema.SchemaException;
import nl.raldarel.bics2.common.util.SystemTime;
import nl.raldarel.bics2.common.web.WebServer;
import nl.raldarel.bics2.main.ApplicationException.EExitCode;
import nl.raldarel.bics2.main.persistence.DbManager;
import nl.raldarel.bics2.main.properties.IApplicationProperties;
import nl.technolution.core.Log;

import org.apache.logging.log4j.core.config.Configurator;
import org.slf4j.Logger;

/**
 * Main application entry point. Provide mechanism to start application as java process in unix or windows environment.
 *
 * 
 */
public final class ApplicationMain {

    private static final Logger LOG = Log.getLogger();

    /**
     * Prefix for every system log message.
     */
    private static final String APPLIC_DESCRIPTOR =
        ApplicationInstance.NAME + ", v" + VersionInfoModule.VERSION.getReleaseNr();
    
    /**
     * Only the presence of these system properties matters, except the WAR option, whose value is
     * a path.
     */
    private static final String DEV_DB_OPTION = "development.database";
    private static final String DEV_WAR_OPTION = "development.wardeployment";
    private static final String DEV_FIXED_DATETIME_OPTION = "development.fixDateTime";

    /** Timeout in seconds before the application is forced to shutdown when being stopped */
    private static final int FORCE_SHUTDOWN_TIMEOUT_SEC = 10;
    
    /**
     * Fixed clock used when the fixed date/time option is set; UTC, so the epoch millis don't
     * depend on the host zone.
     */
    private static final OffsetDateTime FIXED_DATETIME = OffsetDateTime.of(2013, 8, 21, 17, 23, 0, 0, ZoneOffset.UTC);

    private WebServer theWebServer;

    private Bics2Hibernate bics2Hibernate;

    private ApplicationInstance applicationInstance;

    private IProxyServerProperties proxySettings;

    ApplicationMain() {
    }

    /**
     * Application initialization. Check application arguments and initialize application resources including:
     * <ul>
     * <li>log engine configuration</li>
     * <li>trust store</li>
     * <li>properties file (see {@link ApplicationHelper#loadProperties(File)})</li>
     * <li>database access and web server</li>
     * </ul>
     *
     * @param args application arguments
     * @throws ApplicationException any application interruption
     */
    void init(String[] args) throws ApplicationException {
        // determine runtime config folder
        boolean configOverride = args.length == 2 && "-cfg".equals(args[0]);
        // Only exactly two arguments with "-cfg" first switch the folder; anything else falls back
        // to "conf" under the working directory.
        File configPath = configOverride ? new File(args[1]) : new File("conf");
        File appConfigFile = new File(configPath, "bics2suite.properties");
        
        // Reconfigured first so all later messages use this folder's log4j2.xml.
        Configurator.reconfigure(new File(configPath, "log4j2.xml").toURI());
        
        if(System.getProperty(DEV_FIXED_DATETIME_OPTION)!=null) {
            logSystemMsg("setting date/time fixed to 2013/08/21, 17:23:00");
            // Set before anything below reads SystemTime.
            SystemTime.setFixed(FIXED_DATETIME.toInstant().toEpochMilli());
        }
        
        // Every failure here, including the ApplicationException from loadProperties, is rewrapped
        // as CFG_ERROR.
        try {
            // show runtime information
            logSystemMsg("executing from '" + new File("").getCanonicalPath() + "'");
            logSystemMsg("configured from '" + configPath.getCanonicalPath() + "'");

            // initialize
            logSystemMsg("is initializing ...");
            // install trust store (as default)
            ApplicationHelper.installTrustStore(new File(configPath, "bics2certs.jks"));
            // load application properties
            IApplicationProperties applicProps = ApplicationHelper.loadProperties(appConfigFile);

            // Only warns; nothing here acts on the value.
            String dbTaste = System.getProperty("hibernate.hbm2ddl.auto");
            if (dbTaste != null) {
                LOG.warn("*** Using Hibernate development configuration; hbm2ddl.auto={}", dbTaste);
            }

            bics2Hibernate = new Bics2Hibernate(applicProps.getDatabase().getHibernateConfigFile());

            theWebServer = createWebServer(applicProps.getWebServer());

            // The web server starts during init, ahead of database and components; destroy() stops
            // it, stop() doesn't.
            theWebServer.startUntilStarted();

            proxySettings = applicProps.getProxyServer();
        } catch (Exception ex) {
            String msg = "Failed to initialize resources: " + ex.getMessage();
            logSystemMsg(msg, ex);
            throw new ApplicationException(EExitCode.CFG_ERROR, msg, ex);
        }
        // Installed only after init succeeded, so the handler's stop and destroy see set fields.
        installUncaughtExceptionHandler(this);
        logSystemMsg("is initialized");
    }

    /**
     * Connects the database, validates the entities and starts the application components.
     *
     * @throws ApplicationException
     */
    void start() throws ApplicationException {
        Preconditions.checkState(bics2Hibernate != null && theWebServer != null, "need to perform init() first");
        logSystemMsg("is starting ...");
        try {
            ConnectionInfo info = bics2Hibernate.start();
            logSystemMsg(
                    "connected with database server: " + info.getDataBaseProductName() + " " + info.getDataBaseProductVersion());

            DbManager dbm = new DbManager(bics2Hibernate);

            dbm.validateEntityTables(bics2Hibernate.getSessionContext());

            // The entity hash check is skipped whenever the development database property is set;
            // table validation always runs.
            if (System.getProperty(DEV_DB_OPTION) == null) {
                dbm.validateEntityHash(bics2Hibernate.getSessionContext());
            }

            // The injector is built only after the database checks passed.
            applicationInstance = ApplicationInstance.createInstance(proxySettings, bics2Hibernate);

            // check for override WAR deployment on filesystem
            File devWarFile = getDevelopmentWarFile(System.getProperty(DEV_WAR_OPTION));
            if (devWarFile != null) {
                applicationInstance.setOverrideWarFile(devWarFile);
            }
            applicationInstance.start(applicationInstance.createServiceSupplier(theWebServer));

            logSystemMsg("has started and is active");
        } catch (RuntimeException | IOException | SchemaException | SQLException ex) {
            logSystemMsg("startup failed, going down", ex);
            // stop() tears down whatever was created; the new exception keeps only the message,
            // the cause is logged just above.
            stop();
            throw new ApplicationException(EExitCode.START_ERROR, ex.getMessage());
        }
    }

    /** @return the WAR directory */
    private static File getDevelopmentWarFile(String devWarValue) throws IOException {
        // No property means no override; a path that doesn't exist throws and so fails start with
        // START_ERROR.
        if (devWarValue == null) {
            return null;
        }
        File devWarFile = new File(devWarValue).getCanonicalFile();
        if (!devWarFile.exists()) {
            throw new FileNotFoundException("unable to locate WAR directory " + devWarFile);
        }

        return devWarFile;
    }

    /**
     * Stops the application resources
     */
    void stop() {
        logSystemMsg("is stopping ...");
        // Null checks let stop run after a partial start, as from start()'s failure path.
        if (applicationInstance != null) {
            applicationInstance.stop();
        }
        if (bics2Hibernate != null) {
            bics2Hibernate.stop();
        }
        logSystemMsg("has stopped");
    }

    /**
     * Destroy application resources
     */
    public void destroy() {
        logSystemMsg("is destroying ...");
        // Null when init failed before the server was created.
        if (theWebServer != null) {
            theWebServer.stopUntilStopped();
        }
        logSystemMsg("is destroyed");
    }

    /**
     * Direct start application entry point. Application life-cycle should be:
     * <ol>
     * <li>{@link #init(String[])}</li>
     * <li>{@link #start()}</li>
     * <li>{@link #stop()}</li>
     * <li>{@link #destroy()}</li>
     * </ol>
     * In case of running as service also see {@link ProcRunRunner}
     *
     * @param args application arguments
     */
    public static void main(String[] args) {
        ApplicationMain applic = new ApplicationMain();
        try {
            applic.init(args);
        } catch (ApplicationException e) {
            // systemExit calls System.exit, so a failed init never reaches start.
            systemExit(e.getExitCode(), e);
        }

        try {
            applic.start();
        } catch (ApplicationException e) {
            // start() already ran stop(); destroy still has to stop the web server started in
            // init.
            applic.destroy();
            systemExit(e.getExitCode(), e);
        }

        // Ctrl-C or a kill ends the process: this hook stops the components and the database
        // first. A failure is only logged; an exit from within the hook would block the shutdown.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                applic.stop();
                applic.destroy();
            } catch (RuntimeException e) {
                LOG.warn("Failed to stop the application", e);
            }
        }, "shutdown"));

        // block the main thread until it is interrupted
        try {
            System.out.println("*** The " + APPLIC_DESCRIPTOR + " is running. Press Ctrl-C to terminate...");
            // Blocks until this thread is interrupted.
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            // terminate
            throw new RuntimeException(e);
        }

        // stop application
        applic.stop();
        applic.destroy();
        // If lingering non-daemon threads keep the JVM alive, the guard forces exit after the
        // timeout.
        startShutdownGuard(FORCE_SHUTDOWN_TIMEOUT_SEC, TimeUnit.SECONDS);
    }

    /**
     * This method starts a guard thread that in case after the timeout is still running will forcefully exit the application.
     * 
     * @param maxWaitTime the max wait time until shutdown is forced.
     * @param timeUnit the time unit to use.
     */
    public static void startShutdownGuard(final int maxWaitTime, final TimeUnit timeUnit) {
        // start failsafe thread to force exit after timeout (e.g. alive threads are not stopping correctly)
        Thread thread = new Thread(() -> {
            logSystemMsg("shutdown guard is started and will trigger in " + timeUnit.toMillis(maxWaitTime) + " ms");
            try {
                Thread.sleep(timeUnit.toMillis(maxWaitTime));
            } catch (InterruptedException e) {
                // An interrupt ends the wait early; exit still follows.
                Thread.currentThread().interrupt();
            }
            systemExit(EExitCode.STOP_ERROR);
        });
        // Daemon, so the guard never keeps the JVM alive on its own.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Process exit with exit code and optionally describe with throwable. This will logged before exit.
     *
     * @param exitCode exit code
     * @param exitError exit error throwable
     * @see ApplicationException.EExitCode
     */
    public static void systemExit(EExitCode exitCode, Throwable... exitError) {
        logSystemMsg("is exiting ...");
        // Only the first throwable is logged; any others are ignored.
        if (exitError.length > 0) {
            LOG.warn("*** " + exitError[0].getMessage() + " ***", exitError[0]);
        }
        logSystemMsg("has exited with code " + exitCode + " (" + exitCode.ordinal() + ")");
        // Status is the ordinal: OK 0, CFG_ERROR 1, START_ERROR 2, STOP_ERROR 3, SYS_ERROR 4.
        System.exit(exitCode.ordinal());
    }

    /**
     * Override default system uncaught exception handler; log exception and terminate application.
     *
     * @param applicationMain the Application main.
     */
    private static void installUncaughtExceptionHandler(ApplicationMain applicationMain) {
        // Applies to every thread without its own handler; any such death stops the whole
        // application with SYS_ERROR.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            LOG.error("Thread " + t.getName() + " terminated unexpectedly: ", e);
            applicationMain.stop();
            applicationMain.destroy();
            systemExit(EExitCode.SYS_ERROR);
        });
    }

    private static WebServer createWebServer(IWebServerProperties serverProperties) throws IOException {
        int httpPort = serverProperties.getHttp().getPort();
        int httpsPort = serverProperties.getHttps().getPort();
        URI ksFileUri = loadKeystoreFileUri(serverProperties.getKeystore());
        String ksPassword = serverProperties.getKeystorePassword();
    
        WebServer webServer = new WebServer(httpPort);
    
        // HTTPS needs a non-zero port that differs from the HTTP port and a found keystore; e.g.
        // both ports 8443 gives HTTP only.
        if (httpsPort != 0 && httpsPort != httpPort && ksFileUri != null) {
            webServer.enableHttps(httpsPort, ksFileUri, ksPassword);
        }
    
        return webServer;
    }
    private static URI loadKeystoreFileUri(String keystorePath) {
        if (Strings.isNullOrEmpty(keystorePath)) {
            LOG.info("No keystore specified, HTTPS will not be enabled.");
            return null;
        }
    
        File keystoreFile = new File(keystorePath);
        // A relative path resolves against the working directory, not the config folder.
        if (keystoreFile.exists()) {
            return keystoreFile.toURI();
        } else {
            LOG.warn("Could not locate keystore file '{}', HTTPS will not be enabled.", keystoreFile);
            return null;
        }
    }

    private static void logSystemMsg(final String message, Exception... ex) {
        final String logMsg = "=== " + APPLIC_DESCRIPTOR + " " + message;
        // With an exception the message goes out at WARN with its stack trace; only the first
        // exception is used.
        if(ex.length > 0) {            
            LOG.warn(logMsg, ex[0]);
        } else {
            LOG.info(logMsg);
        }
    }
}

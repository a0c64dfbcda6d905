package nl.raldarel.bics2.common.web;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Uninterruptibles;

import jakarta.servlet.DispatcherType;
import jakarta.xml.ws.Endpoint;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import nl.raldarel.bics2.common.component.RestResources;
import nl.raldarel.bics2.common.util.WebHelper;
import nl.raldarel.bics2.common.web.authorization.AuthenticationFilter;
import nl.raldarel.bics2.common.web.authorization.AuthenticationFilterConfig;
import nl.raldarel.bics2.common.web.authorization.ICredentialLookup;
import nl.raldarel.bics2.common.web.authorization.ILoginSessionService;
import nl.technolution.core.Log;
import nl.technolution.core.security.tls.ISecureContextConfig;
import nl.technolution.core.security.tls.KeyStoreType;
import nl.technolution.core.security.tls.SecureContext;
import nl.technolution.core.security.tls.StrongTls;

import org.eclipse.jetty.ee10.servlet.FilterHolder;
import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.ee10.webapp.WebAppContext;
import org.eclipse.jetty.http.HttpMethod;
import org.eclipse.jetty.http.HttpVersion;
import org.eclipse.jetty.http.spi.HttpSpiContextHandler;
import org.eclipse.jetty.http.spi.JettyHttpContext;
import org.eclipse.jetty.http.spi.JettyHttpServer;
import org.eclipse.jetty.rewrite.handler.RewriteHandler;
import org.eclipse.jetty.rewrite.handler.RewriteRegexRule;
import org.eclipse.jetty.security.SecurityHandler;
import org.eclipse.jetty.server.AbstractNetworkConnector;
import org.eclipse.jetty.server.ConnectionFactory;
import org.eclipse.jetty.server.Connector;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.server.handler.DefaultHandler;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.server.handler.gzip.GzipHandler;
import org.eclipse.jetty.util.BlockingArrayQueue;
import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceFactory;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.server.wadl.WadlFeature;
import org.glassfish.jersey.servlet.ServletContainer;
import org.slf4j.Logger;

/**
 * Embedded webserver, used as module-wide single webserver.
 * 
 */
public final class WebServer
{

    /** No WebLogonService within this context. */
    public static final IWebLogonService NO_LOGONSERVICE = null;

    /** Use any free port. */
    public static final int ANY_FREE_PORT = 0;

    /** Only path for 'self' web-service. */
    public static final String ROOT_PATH = "/";

    /** Key for context parameter. */
    private static final String CACHE_CONTROL_PARM_KEY = "cacheControl";

    /** Context parameter value to be inserted. */
    private static final String CACHE_CONTROL_VALUE = "max-age=0,public,no-store,no-cache,must-revalidate";

    /** Property to disable caching completely. */
    private static final String DISABLE_CACHE = "bics2.web.disableCache";

    private static final Logger LOG = Log.getLogger();

    /**
     * Interval between two subsequent checkings of a state.
     */
    private static final int CHECKSTATE_INTERVAL_MS = 20;

    /**
     * Maximum of threads per connector.
     */
    private static final int MAX_THREADS_PER_CONNECTOR = 16;

    /** The server itself. */
    private final Server theServer;

    /**
     * All services/handlers running on this server. The order in the array is the order in which the handlers are called
     * when a request comes in. When adding a handler it is appended at the last position.
     */
    private final ContextHandlerCollection theHandlers = new ContextHandlerCollection();

    /** Factory for all context security handlers. */
    private final SecurityHandlerFactory securityFactory = new SecurityHandlerFactory("BICS2REALM");

    /** Set of all added context paths. */
    private final Set<String> contextPaths = new HashSet<>();

    /** Pool for all threads within this server. */
    private final QueuedThreadPool threadPool;

    /** Constructor. */
    public WebServer(int httpPort)
    {
        // With at most 16 threads, at least 4 kept, and 16 * 4 = 64 queued jobs at most, a full
        // queue means further work cannot be queued.
        int corePoolSize = 4;
        int idleTimeout = 0;
        int queueCapacity = MAX_THREADS_PER_CONNECTOR * 4;
        threadPool = new QueuedThreadPool(MAX_THREADS_PER_CONNECTOR, //
                corePoolSize, idleTimeout, new BlockingArrayQueue<>(queueCapacity));

        theServer = new Server(threadPool);
        final int acceptQueueSize = 2;
        final int selectors = 2;
        // The 2 passed as acceptQueueSize is taken positionally as the number of acceptor threads,
        // and 2 more threads serve as selectors. The null executor, scheduler and buffer pool make
        // the connector use the server's, so these threads come out of the 16-thread pool.
        ServerConnector httpConnector = new ServerConnector(theServer, null, //
                null, null, acceptQueueSize, selectors, new HttpConnectionFactory());

        // Port 0 binds any free port; getLocalPorts reports the actual one.
        httpConnector.setPort(httpPort);
        theServer.setConnectors(new Connector[] { httpConnector });

        // Contexts are tried first. DefaultHandler answers requests no context took, and it serves
        // no favicon.
        final Handler.Sequence handlers = new Handler.Sequence();
        final DefaultHandler defaultHandler = new DefaultHandler();
        defaultHandler.setServeFavIcon(false);
        handlers.setHandlers(List.of(theHandlers, defaultHandler));

        theServer.setHandler(handlers);
        // A JVM shutdown does not stop the server; callers must call stop.
        theServer.setStopAtShutdown(false);
    }

    /** Default constructor. */
    public WebServer()
    {
        this(ANY_FREE_PORT);
    }

    /** Add HTTPS support to the webserver. */
    public void enableHttps(int httpsPort, URI keyStoreFileUri, String keyStorePwd) throws IOException
    {
        // Connectors are replaced below, which is only allowed while stopped. isRunning is also
        // true while starting.
        Preconditions.checkState(!theServer.isRunning(), "HTTPS can only be added off-line");

        // Determine the http port (grab it from an existing connector).
        Integer httpPort = null;
        // If there are several network connectors, the last one wins. This is the configured port,
        // so 0 stays 0 and the new HTTP connector again binds any free port.
        for (Connector connector : theServer.getConnectors())
        {
            if (AbstractNetworkConnector.class.isAssignableFrom(connector.getClass()))
            {
                AbstractNetworkConnector anc = (AbstractNetworkConnector) connector;
                httpPort = anc.getPort();
            }
        }
        // With no network connector, HTTPS is silently not enabled and the caller gets no
        // exception.
        if (httpPort == null)
        {
            LOG.error("Could not find HTTP port in server.");
            return;
        }

        HttpConfiguration httpConfig = new HttpConfiguration();
        // The HTTPS port is recorded so that plain HTTP requests that need confidentiality can be
        // redirected to it.
        httpConfig.setSecurePort(httpsPort);
        ServerConnector httpConnector = new ServerConnector(theServer, new HttpConnectionFactory(httpConfig));
        httpConnector.setPort(httpPort);

        // This copies the HTTP config, so the secure port is shared. The customizer marks requests
        // on this connector as secure.
        HttpConfiguration httpsConfig = new HttpConfiguration(httpConfig);
        httpsConfig.addCustomizer(new SecureRequestCustomizer());
        SslContextFactory.Server sslContextFactory = createSslContextFactory(keyStoreFileUri, keyStorePwd);
        ServerConnector sslConnector = new ServerConnector(theServer,
                new SslConnectionFactory(sslContextFactory, HttpVersion.HTTP_1_1.asString()),
                new HttpConnectionFactory(httpsConfig));
        sslConnector.setPort(httpsPort);

        // This replaces the constructor's connector, so its acceptor and selector settings are
        // dropped in favour of Jetty defaults.
        theServer.setConnectors(new Connector[] { httpConnector, sslConnector });

        // With two connectors the thread limit doubles to 2 * 16 = 32, while the job queue stays
        // at 64.
        threadPool.setMaxThreads(2 * MAX_THREADS_PER_CONNECTOR);

        securityFactory.enforceDataConfidential();
    }

    /** Creates ssl context factory for given resource and password. */
    private static SslContextFactory.Server createSslContextFactory(URI keyStoreFileUri, String keyStorePwd)
            throws IOException
    {
        Resource keyStoreResource = ResourceFactory.root().newResource(keyStoreFileUri);
        SslContextFactory.Server sslContextFactory = new SslContextFactory.Server();
        ISecureContextConfig config = new OneSidedSecureConfig(keyStoreResource, keyStorePwd);
        SecureContext secureContext = new SecureContext(config);
        // The SSL context comes from SecureContext. The include lists limit the cipher suites and
        // protocols to the StrongTls sets.
        sslContextFactory.setSslContext(secureContext.getSSLContext());
        sslContextFactory.setIncludeCipherSuites(arrayOf(StrongTls.ENABLED_CIPHER_SUITES));
        sslContextFactory.setIncludeProtocols(arrayOf(StrongTls.ENABLED_PROTOCOLS));
        return sslContextFactory;
    }

    /** Returns array. */
    private static String[] arrayOf(Collection<String> list)
    {
        return list.toArray(new String[list.size()]);
    }

    /**
     * Add REST Service.
     * 
     * @param path for this service, any value for SELF.
     * @param logonService used for authenticating this webservice
     * @param resources for the new service.
     * @return created context handler.
     */
    public ServletContextHandler addRestService(String path, IWebLogonService logonService, RestResources resources)
    {
        // Set the security handler for the servers and get the response.
        SecurityHandler securityHandler;
        // NO_LOGONSERVICE is null, so this is a null check.
        if (Objects.equals(logonService, NO_LOGONSERVICE))
        {
            securityHandler = securityFactory.newNoneHandler();
        }
        else
        {
            securityHandler = securityFactory.newBasicHandler(logonService);
        }

        return addRestService(path, securityHandler, resources);
    }

    /**
     * Add REST Service.
     * 
     * @param path for this service, any value for SELF.
     * @param securityHandler the handler for this service.
     * @param resources for the new service.
     * @return created context handler.
     */
    public ServletContextHandler addRestService(String path, SecurityHandler securityHandler, RestResources resources)
    {
        String contextPath = WebHelper.getPath(path, null);
        // Duplicates are rejected before any handler is built, so a rejected call changes nothing.
        Preconditions.checkArgument(!contextPaths.contains(contextPath),
                "duplicate path '" + contextPath + "'.");

        ResourceConfig resourceConfig = getResourceConfig(resources);

        GzipHandler gzipHandler = createGzipHandler();
        ServletContextHandler servletContextHandler = new ServletContextHandler(ServletContextHandler.SESSIONS);
        servletContextHandler.setContextPath(contextPath);

        servletContextHandler.addServlet(new ServletHolder(new ServletContainer(resourceConfig)), "/*");

        gzipHandler.setHandler(servletContextHandler);
        securityHandler.setHandler(gzipHandler);

        // The path is recorded only after the handler is added, so a failed start leaves the path
        // reusable.
        addHandler(securityHandler);
        contextPaths.add(contextPath);

        return servletContextHandler;
    }

    /**
     * Add secure REST service with token support. All REST calls need to have a logon token sent to the server.
     * 
     * @param path to the rest service.
     * @param config for the token.
     * @param resources for the REST service.
     */
    public void addRestTokenSecuredService(String path, AuthenticationFilterConfig config, RestResources resources)
    {
        String contextPath = WebHelper.getPath(path, null);
        Preconditions.checkArgument(!contextPaths.contains(contextPath),
                "duplicate path '" + contextPath + "'.");

        ResourceConfig resourceConfig = getResourceConfig(resources);

        GzipHandler gzipHandler = createGzipHandler();
        ServletContextHandler servletContextHandler = new ServletContextHandler(ServletContextHandler.SESSIONS);
        SecurityHandler securityHandler = securityFactory.newNoneHandler();
        ContextProviders providers = resources.getContextProviders();

        servletContextHandler.setContextPath(contextPath);
        servletContextHandler.addServlet(new ServletHolder(new ServletContainer(resourceConfig)), "/*");
        // Authentication is done by this filter, not by the container (the security handler is a
        // none handler). The filter runs only on REQUEST dispatches, not on forwards, includes or
        // errors. The providers must supply both services.
        servletContextHandler.addFilter(new FilterHolder(new AuthenticationFilter(
                providers.getProvider(ILoginSessionService.class),
                providers.getProvider(ICredentialLookup.class), config)),
                "/*", EnumSet.of(DispatcherType.REQUEST));

        NoCachingHandler noCacheHandler = new NoCachingHandler();
        noCacheHandler.setHandler(servletContextHandler);

        gzipHandler.setHandler(noCacheHandler);
        // Chain: none security, then gzip, then no-cache, then the servlet context.
        securityHandler.setHandler(gzipHandler);

        addHandler(securityHandler);
        contextPaths.add(contextPath);
    }

    /** Add SOAP service. */
    public void addSoapService(String path, IWebLogonService logonService, Object serviceImpl)
    {
        Class<? extends Object> implClass = serviceImpl.getClass();
        String serviceName = WebHelper.getValidWebServiceName(implClass);
        String contextPath = getValidPath(path);
        // The duplicate check uses contextPath, not completePath, so two services sharing a
        // context path are rejected even when their added paths differ.
        Preconditions.checkArgument(!contextPaths.contains(contextPath),
                "duplicate path '" + contextPath + "'.");

        // Build the path for the service: /ApplicationPath/WebServicePath or /WebServicePath
        String addedPath = WebHelper.getAdditionalPathValue(implClass);
        String completePath = WebHelper.getPath(contextPath, addedPath);
        String wsdlPath = completePath + "?wsdl";

        MinimalHttpContext httpContext = new MinimalHttpContext(theServer, completePath);

        HttpSpiContextHandler spiContextHandler = httpContext.getJettyContextHandler();

        SecurityHandler securityHandler;
        if (Objects.equals(logonService, NO_LOGONSERVICE))
        {
            securityHandler = securityFactory.newNoneHandler();
        }
        else
        {
            // Add the logon service as authenticator on the server to give an HTTP BASIC authentication prompt to the
            // user of the webbrowser.
            httpContext.setAuthenticator(securityFactory.newIgnoreWsdlAuthenticator(logonService, wsdlPath,
                    completePath + "?xsd=1"));
            // Re-create the security handler for the service based on that logon service.
            securityHandler = securityFactory.newBasicHandler(logonService, completePath);
        }

        GzipHandler gzipHandler = WebServer.createGzipHandler();
        gzipHandler.setHandler(spiContextHandler);

        securityHandler.setHandler(gzipHandler);
        addHandler(securityHandler);
        contextPaths.add(contextPath);

        // Publish the service to its place within the container.
        Endpoint endPoint = Endpoint.create(serviceImpl);
        // The endpoint's handler is attached to httpContext, whose context handler is already in
        // the chain above.
        endPoint.publish(httpContext); // no further path-handling is done.

        // Make sure the endpoint is removed when the webserver stops.
        theServer.addManaged(new AbstractLifeCycle()
        {
            @Override
            protected void doStop() throws Exception
            {
                endPoint.stop();
            }
        });

        LOG.info("Added SOAP service {} at {}", serviceName, wsdlPath);
    }

    /**
     * Add web-application excluding services.
     * 
     * @param path located under the root path/<WebPath>/index.html.
     * @param logonService used for the web-application.
     * @param warData to be added.
     * @param noCacheUris to add no-cache directive.
     */
    public void addWebApp(String path, IWebLogonService logonService, String warData, String... noCacheUris)
    {
        SecurityHandler securityHandler;
        if (Objects.equals(logonService, NO_LOGONSERVICE))
        {
            securityHandler = securityFactory.newNoneHandler();
        }
        else
        {
            // Set the security handler for the servers and get the response.
            securityHandler = securityFactory.newBasicHandler(logonService);
        }

        String contextPath = getValidPath(path);
        Preconditions.checkArgument(!contextPaths.contains(contextPath),
                "duplicate path '" + contextPath + "'.");

        WebAppContext wac = new WebAppContext();
        wac.setContextPath(contextPath);
        wac.setSecurityHandler(securityHandler);
        // The WAR is served in place without unpacking. Parent-first loading lets the server's
        // classes win over those in the WAR.
        wac.setExtractWAR(false);
        wac.setWar(warData);
        wac.setParentLoaderPriority(true);
        // Tells the default servlet not to memory-map static files.
        wac.setInitParameter("useFileMappedBuffer", "false");

        String disableCacheValue = System.getProperty(DISABLE_CACHE, Boolean.FALSE.toString());
        // Only a case-insensitive "true" disables caching. A missing property or any other value
        // leaves it enabled.
        if (Boolean.TRUE.toString().equalsIgnoreCase(disableCacheValue))
        {
            wac.setInitParameter(CACHE_CONTROL_PARM_KEY, CACHE_CONTROL_VALUE);
        }

        GzipHandler gzipHandler = createGzipHandler();

        NoCachingHandler noCacheHandler = new NoCachingHandler(path, Arrays.asList(noCacheUris));
        noCacheHandler.setHandler(wac);

        gzipHandler.setHandler(noCacheHandler);

        // The raw path, not contextPath, is used here and for the no-cache handler. The rewrite
        // handler wraps everything else, so rewriting happens before gzip and caching.
        RewriteHandler rewriteHandler = createRewriteHandler(path);
        rewriteHandler.setHandler(gzipHandler);
        addHandler(rewriteHandler);
        contextPaths.add(contextPath);
    }

    /** Create RewriteHandler, based on configured path. */
    private RewriteHandler createRewriteHandler(String path)
    {
        RewriteHandler rewriteHandler = new RewriteHandler();
        // The pre-rewrite path is kept in the request attribute "originalPath".
        rewriteHandler.setOriginalPathAttribute("originalPath");

        // In order not to mess with Content-Type (i.e. we do not want to see "text/html" for
        // text/css request, every request for .css files and similar should be handled
        // as SUPPORT files.
        RewriteRegexRule supportFileRule = new RewriteRegexRule( //
                path + "(.*)\\.(css|scss|js|map|json|jpe?g|gif|png|svg|ttf|woff|woff2|ico|pdf)$", //
                path + "$1.$2");
        supportFileRule.setTerminating(true);
        rewriteHandler.addRule(supportFileRule);

        // Requests to the not-supported page are kept as they are and not routed to index.html.
        RewriteRegexRule notSupportedPageRule = new RewriteRegexRule( //
                path + "(.*not-supported)\\.(html)$", //
                path + "$1.$2");
        notSupportedPageRule.setTerminating(true);
        rewriteHandler.addRule(notSupportedPageRule);

        // Ensure react routing to work, i.e. each path into the webapplication is redirected to index.html.
        // A few examples:
        // /ITS -> /ITS/index.html?path=/
        // /ITS/t -> /ITS/index.html?path=/t
        // /ITS/workflow/main/data -> /ITS/index.html?path=/workflow/main/data
        rewriteHandler.addRule(new RewriteRegexRule( //
                "^" + path + "(.*)", //
                path + "index.html?path=$1"));
        return rewriteHandler;
    }

    /** Create GzipHandler applicable for rest/web applications. */
    private static GzipHandler createGzipHandler()
    {
        GzipHandler result = new GzipHandler();
        // GET responses are compressed by default; this adds POST.
        result.addIncludedMethods(HttpMethod.POST.asString());
        return result;
    }

    /**
     * Add path for handling static resources (e.g. files). The method below creates a specific context for the path.
     * 
     * @param path to be used for the static resources.
     * @param fileOrDir of the static resource.
     * @param directoriesListed determines if directories are listed for this application.
     */
    public void addResource(String path, File fileOrDir, boolean directoriesListed)
    {
        String contextPath = getValidPath(path);
        Preconditions.checkArgument(!contextPaths.contains(contextPath),
                "duplicate path '" + contextPath + "'.");

        ResourceHandler resourceHandler = new ResourceHandler();
        // No security handler wraps this context, so these resources are served without logon.
        ContextHandler contextHandler = new ContextHandler(contextPath);
        resourceHandler.setBaseResourceAsString(fileOrDir.toURI().toString());
        resourceHandler.setDirAllowed(directoriesListed);
        // max-age=0 makes clients revalidate on each use.
        resourceHandler.setCacheControl("max-age=0,public");
        contextHandler.setHandler(resourceHandler);

        addHandler(contextHandler);
        contextPaths.add(contextPath);
    }

    /**
     * Remove all services from the server.
     */
    public void removeAllServices()
    {
        // Emptying the collection and clearing contextPaths lets the same paths be added again.
        theHandlers.setHandlers();
        securityFactory.clearHandlers();
        contextPaths.clear();
    }

    /** Returns true if already started. */
    public boolean isStarted()
    {
        return theServer.isStarted();
    }

    /** Start the webserver, exception if already running. */
    public void start() throws IOException
    {
        Preconditions.checkState(!theServer.isRunning(), "Webserver is already running");

        try
        {
            theServer.start();
            LOG.info("Webserver started at port(s): {}", getLocalPorts());
        }
        catch (Exception ex)
        {
            // Any start failure is wrapped, with its message, in an IOException.
            throw new IOException("Failed to start webserver: " + ex.getMessage(), ex);
        }
    }

    /** Start the webserver, blocks until the webserver is fully running. */
    public void startUntilStarted() throws IOException
    {
        start();
        // start returned, so the state is starting or started; poll every 20 ms until started.
        Preconditions.checkState(theServer.isRunning()); // It isn't fully started yet!
        final int retryInterval = CHECKSTATE_INTERVAL_MS; //
        while (!theServer.isStarted())
        {
            // Interrupts do not end the wait; Guava restores the interrupt flag afterwards.
            Uninterruptibles.sleepUninterruptibly(retryInterval, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Returns local host ports used by this webserver.
     * 
     */
    public List<Integer> getLocalPorts()
    {
        ImmutableList.Builder<Integer> builder = new ImmutableList.Builder<>();
        for (Connector connector : theServer.getConnectors())
        {
            if (AbstractNetworkConnector.class.isAssignableFrom(connector.getClass()))
            {
                AbstractNetworkConnector anc = (AbstractNetworkConnector) connector;
                // A connector that is not open yet reports a negative port.
                builder.add(anc.getLocalPort());
            }
        }
        return builder.build();
    }

    /** @return <code>true</code> if fully stopped. */
    public boolean isStopped()
    {
        return theServer.isStopped();
    }

    /** Stop the webserver, swallows all exceptions. */
    public void stop()
    {
        try
        {
            // Calling stop when already stopped does nothing.
            if (!theServer.isStopped())
            {
                theServer.stop();
                LOG.info("Webserver is stopping");
            }
        }
        catch (Exception ex)
        {
            LOG.warn("Failed to stop webserver", ex);
        }
    }

    /** Stops webserver, blocks until it is fully stopped. */
    public void stopUntilStopped()
    {
        stop();
        while (!theServer.isStopped() && !theServer.isFailed())
        {
            Uninterruptibles.sleepUninterruptibly(CHECKSTATE_INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
    }

    /** Add handler (at last position) when adding. */
    private void addHandler(Handler handler)
    {
        // A handler added while the server is started is started here. If that fails, it stays in
        // the collection, and the caller's path is not recorded because the exception comes first.
        theHandlers.addHandler(handler);
        if (theServer.isStarted())
        {
            try
            {
                handler.start();
            }
            catch (Exception ex)
            {
                throw new IllegalStateException("Failed to start handler", ex);
            }
        }
    }

    /** Returns valid path; paths ending with '*' are rejected. */
    private static String getValidPath(String path)
    {
        // Paths ending in '*' are rejected before normalisation.
        Preconditions.checkArgument(!path.endsWith("*"),
                "service path should not end with '*'");
        String validPath = WebHelper.getPath(path, null);
        // "/" becomes "" above; Jetty names the root context "/".
        return validPath.isEmpty() ? ROOT_PATH : validPath;
    }

    /** @returns resource configuration for all REST resources. */
    private static ResourceConfig getResourceConfig(RestResources resources)
    {
        ResourceConfig resourceConfig = new ResourceConfig();
        // Service instances are registered as given, so one object serves all requests. The binder
        // makes the context providers injectable.
        resourceConfig.registerInstances(resources.getRestServices().toArray());
        resourceConfig.register(new JerseyContextBinder(resources.getContextProviders()));
        resourceConfig.register(MultiPartFeature.class); // Enables standard multipart (for file upload)
        resourceConfig.register(WadlFeature.class); // Enables wadl generation
        return resourceConfig;
    }

    /** Special secure context config for one-sided TLS. */
    private static final class OneSidedSecureConfig implements ISecureContextConfig
    {

        private OneSidedSecureConfig(Resource keyStoreResource, String keyStorePwd)
        {
            this.keyStoreResource = keyStoreResource;
            this.keyStorePwd = keyStorePwd;
        }

        /** The key store resource. */
        private final Resource keyStoreResource;

        /** The key store password. */
        private final String keyStorePwd;

        @Override
        public KeyStoreType getKeystoreType()
        {
            // One-sided TLS: only the server presents a key from this JKS store. The same password
            // unlocks both the store and the key.
            return KeyStoreType.JKS;
        }

        @Override
        public String getKeystorePassword()
        {
            return keyStorePwd;
        }

        @Override
        public String getImportPassword()
        {
            return keyStorePwd;
        }

        @Override
        public String getKeystoreFilename()
        {
            return null;
        }

        /** {@inheritDoc} */
        @Override
        public InputStream getKeystoreInputStream()
        {
            try
            {
                // Each call opens a new stream, and the caller must close it.
                return keyStoreResource.newInputStream();
            }
            catch (IOException e)
            {
                LOG.warn("Could not open key store " + keyStoreResource.getURI(), e);
            }
            // If the store cannot be opened, null is returned after a warning.
            return null;
        }
    }

    /** Minimal context that is required for creating the context handler. */
    private static final class MinimalHttpContext extends JettyHttpContext
    {
        /** Constructor. */
        private MinimalHttpContext(Server server, String path)
        {
            // true marks the Jetty server as shared, so this wrapper does not own its lifecycle.
            // The HTTP handler is left null until the endpoint is published.
            super(new JettyHttpServer(server, true), path, null);
        }

        /** {@inheritDoc} */
        @Override
        public HttpSpiContextHandler getJettyContextHandler()
        {
            return super.getJettyContextHandler();
        }
    }
}

/*
 * Wraps a Jetty handler and, for GET requests on the configured paths or on all paths, strips
 * conditional request headers and adds response headers that forbid caching before delegating. The
 * path set is fixed at construction. On start it adds itself as a bean to each AbstractConnector
 * of the server and removes itself again on stop; its connection listener callbacks do nothing.
 */
package nl.raldarel.bics2.common.web;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import org.eclipse.jetty.http.HttpFields;
import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.http.HttpMethod;
import org.eclipse.jetty.io.Connection;
import org.eclipse.jetty.server.AbstractConnector;
import org.eclipse.jetty.server.Connector;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.util.Callback;

/**
 * Disables caching by setting response headers, and removing request headers.
 */
public final class NoCachingHandler extends Handler.Wrapper implements Connection.Listener {

    /**
     * Full request paths, base path joined with each relative URI, matched exactly with no prefix
     * or wildcard matching.
     */
    private final ImmutableSet<String> noCachingUris;
    private final boolean disableAll;

    /**
     * Disable caching for all URIs.
     */
    public NoCachingHandler() {
        noCachingUris = ImmutableSet.of();
        disableAll = true;
    }

    /**
     * Disable caching for given base path, relative URIs.
     *
     * @param basePath Base path starts and optionally end with <code>/</code>
     * @param uris URIs to disable caching. Must all start with <code>/</code>
     */
    public NoCachingHandler(String basePath, java.util.Collection<String> uris) {
        ImmutableSet.Builder<String> result = ImmutableSet.builder();
        for (String uri : uris) {
            Preconditions.checkArgument(uri.startsWith("/"), "URI must start with slash");
            if (basePath.endsWith("/")) {
                // One trailing slash is dropped to avoid a double slash, so base "/api/" with
                // "/status" gives "/api/status", the same as base "/api"; duplicates collapse in
                // the set.
                result.add(basePath.substring(0, basePath.length() - 1) + uri);
            } else {
                result.add(basePath + uri);
            }
        }
        noCachingUris = result.build();
        disableAll = false;
    }

    @Override
    public boolean handle(Request request, Response response, Callback callback) throws Exception 
    {
        // Methods other than GET, such as HEAD or POST, pass through untouched.
        if (HttpMethod.GET.is(request.getMethod()) && disableCaching(request)) 
        {
            Request wrapped = new Request.Wrapper(request)
            {
                @Override
                public HttpFields getHeaders()
                {
                    // Without If-Modified-Since and If-None-Match the downstream handler cannot
                    // answer with a 304 based on them and has to produce the full response; the
                    // filtered copy is rebuilt on each getHeaders call.
                    HttpFields.Mutable fields = HttpFields.build(super.getHeaders());
                    fields.remove(HttpHeader.IF_MODIFIED_SINCE);
                    fields.remove(HttpHeader.IF_NONE_MATCH);
                    return fields.asImmutable();
                }
            };

            response.getHeaders().put(HttpHeader.CACHE_CONTROL, "no-store, no-cache, must-revalidate, max-age=0, post-check=0, pre-check=0");
            response.getHeaders().put(HttpHeader.PRAGMA, "no-cache");
            response.getHeaders().put(HttpHeader.EXPIRES, "0");
            return super.handle(wrapped, response, callback);
        } else {
            return super.handle(request, response, callback);
        }
    }

    private boolean disableCaching(Request request) {
        // Only the path is compared, so "/api/status?x=1" matches the entry "/api/status".
        return disableAll || noCachingUris.contains(request.getHttpURI().getPath());
    }

    @Override
    protected void doStart() throws Exception {
        // getServer must already be set, so the handler has to be attached to a server before it
        // starts; the bean is added unmanaged, so the connector does not start or stop this
        // handler.
        for (Connector connector : getServer().getConnectors()) {
            if (connector instanceof AbstractConnector) {
                connector.addBean(this, false);
            }
        }
        super.doStart();
    }

    @Override
    protected void doStop() throws Exception {
        // The reverse of doStart: the wrapped handler stops first, then the bean is detached from
        // the connectors.
        super.doStop();

        for (Connector connector : getServer().getConnectors()) {
            if (connector instanceof AbstractConnector) {
                connector.removeBean(this);
            }
        }
    }

    @Override
    public void onOpened(Connection connection) {
    }

    @Override
    public void onClosed(Connection connection) {
    }

}

/*
 * A JAX-RS resource under /v2/support that does no work of its own. Each GET method packs the
 * objects injected for the request into a SupportApiService.Context and returns whatever Response
 * the delegate builds. The delegate is fixed when the resource is constructed, so every request
 * handled by one instance goes to the same service.
 */
package nl.raldarel.bics2.api;

import io.swagger.annotations.Api;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.SecurityContext;
import jakarta.ws.rs.core.UriInfo;

import java.util.Objects;

import nl.raldarel.bics2.api.model.ELogFileType;

/**
 * Version information and log files. info is reachable without a session.
 */
@Path("/v2/support")
@Api(description = "the Support API")
public class SupportApi {
    /**
     * The delegate is set once in the constructor and never reassigned. Both endpoints forward to
     * it.
     */
    private final SupportApiService delegate;

    public SupportApi(SupportApiService delegate) {
        // A null delegate fails here with a NullPointerException, when the resource is built,
        // rather than on the first request.
        this.delegate = Objects.requireNonNull(delegate);
    }

    @GET
    @Path("/info")
    @Produces({"application/json"})
    public Response getInfo(@Context SecurityContext securityContext, @Context UriInfo uriInfo,
            @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        SupportApiService.Context context =
                new SupportApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.getInfo(context);
    }

    @GET
    @Path("/log_file/{logFileType}")
    public Response getLogFile(@PathParam("logFileType") ELogFileType logFileType,
            @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
            @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        SupportApiService.Context context =
                new SupportApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.getLogFile(logFileType, context);
    }
}

/*
 * Serves the status the client polls, and the update actions, under /v2/status. getStatus sits on
 * the class path itself, so a plain GET /v2/status reaches it, while the other three add a
 * sub-path. Each method builds a new StatusApiService.Context from the injected request objects
 * and returns the delegate's Response unchanged.
 */
package nl.raldarel.bics2.api;

import io.swagger.annotations.Api;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.SecurityContext;
import jakarta.ws.rs.core.UriInfo;

import java.util.Objects;

import nl.raldarel.bics2.api.model.ESummaryViewType;

/**
 * Status polled by the SPA, and the software and reference data updates.
 */
@Path("/v2/status")
@Api(description = "the Status API")
public class StatusApi {
    /**
     * Fixed at construction and shared by all four endpoints.
     */
    private final StatusApiService delegate;

    public StatusApi(StatusApiService delegate) {
        // Throws a NullPointerException immediately when no service is given.
        this.delegate = Objects.requireNonNull(delegate);
    }

    /**
     * The three timestamps are boxed Long query parameters, so each is null when left out. A value
     * such as abc, which does not parse as a long, is rejected by the JAX-RS runtime before this
     * method is called. viewType is likewise null when absent.
     */
    @GET
    @Produces({"application/json"})
    public Response getStatus(@QueryParam("lastSummaryCheckTimestamp") Long lastSummaryCheckTimestamp,
            @QueryParam("lastUpdateCheckTimestamp") Long lastUpdateCheckTimestamp,
            @QueryParam("lastNotificationCheckTimestamp") Long lastNotificationCheckTimestamp,
            @QueryParam("viewType") ESummaryViewType viewType, @Context SecurityContext securityContext,
            @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        StatusApiService.Context context =
                new StatusApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        // Arguments follow the order of the service signature. The three timestamps share a type,
        // so swapping two of them would still compile.
        return delegate.getStatus(lastSummaryCheckTimestamp, lastUpdateCheckTimestamp, lastNotificationCheckTimestamp,
                viewType, context);
    }

    /**
     * GET /v2/status/updates takes only the request context.
     */
    @GET
    @Path("/updates")
    @Produces({"application/json"})
    public Response getUpdates(@Context SecurityContext securityContext, @Context UriInfo uriInfo,
            @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        StatusApiService.Context context =
                new StatusApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.getUpdates(context);
    }

    /**
     * POST without a body; the installer download is triggered by the call alone.
     */
    @POST
    @Path("/download_installer")
    public Response postDownloadInstaller(@Context SecurityContext securityContext, @Context UriInfo uriInfo,
            @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        StatusApiService.Context context =
                new StatusApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.postDownloadInstaller(context);
    }

    /**
     * POST without a body, forwarded as is to the service.
     */
    @POST
    @Path("/dismiss_update")
    public Response postDismissUpdate(@Context SecurityContext securityContext, @Context UriInfo uriInfo,
            @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        StatusApiService.Context context =
                new StatusApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.postDismissUpdate(context);
    }
}

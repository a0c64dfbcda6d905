/*
 * Serves reference data under /v1/reference: typeahead lookups, goods information, and the check
 * and trigger for a reference data update. Every method wraps the injected request objects into a
 * new ReferenceApiService.Context. It forwards path, query and body values to the delegate
 * unchanged and returns its Response as is.
 */
package nl.raldarel.bics2.api;

import io.swagger.annotations.Api;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.SecurityContext;
import jakarta.ws.rs.core.UriInfo;

import java.util.Objects;

import nl.raldarel.bics2.api.model.ComboboxRequest;
import nl.raldarel.bics2.api.model.ELanguage;

/**
 * Reference data: typeahead searches, goods and the reference data update.
 */
@Path("/v1/reference")
@Api(description = "the Reference API")
public class ReferenceApi {
    /**
     * The one service all four endpoints forward to; fixed at construction.
     */
    private final ReferenceApiService delegate;

    public ReferenceApi(ReferenceApiService delegate) {
        // Throws a NullPointerException here if no service is supplied.
        this.delegate = Objects.requireNonNull(delegate);
    }

    /**
     * POST /v1/reference/typeahead/{entityClassName}: the last path segment becomes
     * entityClassName, maxResults is null when absent, and the JSON body becomes comboboxRequest.
     * For example, /typeahead/Country?maxResults=10 passes "Country" and 10, while a non-numeric
     * maxResults is rejected before this method runs.
     */
    @POST
    @Path("/typeahead/{entityClassName}")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    public Response getTypeaheadResults(@PathParam("entityClassName") String entityClassName,
            @QueryParam("maxResults") Integer maxResults, ComboboxRequest comboboxRequest,
            @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
            @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        ReferenceApiService.Context context =
                new ReferenceApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.getTypeaheadResults(entityClassName, maxResults, comboboxRequest, context);
    }

    /**
     * GET /v1/reference/good_info/{domainKey}. isDangerous is converted from text the way
     * Boolean.valueOf does it: true or TRUE gives true, yes gives false, and leaving it out gives
     * null. The service therefore sees three states.
     */
    @GET
    @Path("/good_info/{domainKey}")
    @Produces({"application/json"})
    public Response getGoodInfo(@QueryParam("isDangerous") Boolean isDangerous,
            @PathParam("domainKey") String domainKey, @QueryParam("language") ELanguage language,
            @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
            @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        ReferenceApiService.Context context =
                new ReferenceApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.getGoodInfo(isDangerous, domainKey, language, context);
    }

    /**
     * POST with no body; the only input to the update is the request context.
     */
    @POST
    @Path("/manual_update")
    public Response manualUpdateReferencedata(@Context SecurityContext securityContext, @Context UriInfo uriInfo,
            @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        ReferenceApiService.Context context =
                new ReferenceApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.manualUpdateReferencedata(context);
    }

    /**
     * GET /v1/reference/update_available only asks whether an update exists; starting one goes
     * through manual_update.
     */
    @GET
    @Path("/update_available")
    @Produces({"application/json"})
    public Response isReferencedataUpdateAvailable(@Context SecurityContext securityContext, @Context UriInfo uriInfo,
            @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        ReferenceApiService.Context context =
                new ReferenceApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.isReferencedataUpdateAvailable(context);
    }
}

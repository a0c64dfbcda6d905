/*
 * A JAX-RS resource under /v2/voyage whose seven endpoints all follow the same path. JAX-RS
 * converts the path, query and JSON body parameters; the method builds a fresh
 * VoyageApiService.Context from the injected request objects; and the delegate's Response is
 * returned unchanged. The GET methods look something up by a key taken from the path. The POST
 * methods take a JSON body and return a JSON result. Nothing but the delegate is held between
 * requests.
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

import nl.raldarel.bics2.api.model.ContainerMatrixCalculationRequest;
import nl.raldarel.bics2.api.model.ConvoyDimensionsRequest;
import nl.raldarel.bics2.api.model.ConvoyTypeRequest;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.HullDimensions;

/**
 * Calculations and look-ups the SPA needs while a voyage file is edited.
 */
@Path("/v2/voyage")
@Api(description = "the Voyage API")
public class VoyageApi {
    /**
     * This is the single service that every endpoint forwards to. It is final and assigned once.
     */
    private final VoyageApiService delegate;

    public VoyageApi(VoyageApiService delegate) {
        // A null delegate fails with a NullPointerException when the resource is constructed, not
        // on a later request.
        this.delegate = Objects.requireNonNull(delegate);
    }

    @GET
    @Path("/first_reporting_points/{originSrsCode}")
    @Produces({"application/json"})
    public Response getFirstReportingPoints(@PathParam("originSrsCode") String originSrsCode,
            @QueryParam("language") ELanguage language, @Context SecurityContext securityContext,
            @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        // A new Context is built on every call and never cached on the resource, because the
        // injected objects belong to one request only.
        VoyageApiService.Context context =
                new VoyageApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.getFirstReportingPoints(originSrsCode, language, context);
    }

    @GET
    @Path("/invoice_address_setting/{reportingPointId}")
    @Produces({"application/json"})
    public Response getInvoiceAddressSetting(@PathParam("reportingPointId") String reportingPointId,
            @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
            @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        VoyageApiService.Context context =
                new VoyageApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.getInvoiceAddressSetting(reportingPointId, context);
    }

    @POST
    @Path("/container_matrix")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    public Response calculateContainerMatrix(ContainerMatrixCalculationRequest request,
            @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
            @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        VoyageApiService.Context context =
                new VoyageApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.calculateContainerMatrix(request, context);
    }

    @GET
    @Path("/warn_code/{hullDomainKey}")
    @Produces({"application/json"})
    public Response getWarnCodeForHull(@PathParam("hullDomainKey") String hullDomainKey,
            @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
            @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        VoyageApiService.Context context =
                new VoyageApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.getWarnCodeForHull(hullDomainKey, context);
    }

    @POST
    @Path("/convoy_types")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    public Response calculateConvoyTypes(@QueryParam("language") ELanguage language,
            ConvoyTypeRequest convoyTypeRequest, @Context SecurityContext securityContext, @Context UriInfo uriInfo,
            @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        VoyageApiService.Context context =
                new VoyageApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.calculateConvoyTypes(language, convoyTypeRequest, context);
    }

    @POST
    @Path("/convoy_dimensions")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    public Response calculateConvoyDimensions(ConvoyDimensionsRequest convoyDimensionsRequest,
            @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
            @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        VoyageApiService.Context context =
                new VoyageApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.calculateConvoyDimensions(convoyDimensionsRequest, context);
    }

    @POST
    @Path("/hull_dimension_restrictions")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    public Response calculateHullDimensionRestrictions(HullDimensions hullDimensions,
            @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
            @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        VoyageApiService.Context context =
                new VoyageApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.calculateHullDimensionRestrictions(hullDimensions, context);
    }
}

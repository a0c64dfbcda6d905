/*
 * Maps the HTTP routes under /v1 onto ReferencedataApiService. Each GET method packs the request
 * objects injected by JAX-RS into a ReferencedataApiService.Context and returns the delegate's
 * Response unchanged. The class holds no state besides the delegate, so routing stays apart from
 * the logic behind it. Only the per location route takes a parameter, the SRS code from the path.
 */
package nl.raldarel.bics2.referencedata.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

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

/**
 * Read-only access to the current reference data and hulls: one list per type, the last modification times and
 * the reporting points of a location. Every answer is JSON.
 */
@Path("/v1")
@Api(description = "the Referencedata API")
public class ReferencedataApi {
   /**
    * Does all the work behind each route.
    */
   private final ReferencedataApiService delegate;

   public ReferencedataApi(ReferencedataApiService delegate) {
      // A null delegate fails here, at construction, rather than on the first request.
      this.delegate = Objects.requireNonNull(delegate);
   }

   /**
    * All current countries.
    */
   @GET
   @Path("/countries")
   @Produces({ "application/json" })
   public Response getCountries(
      @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       // The Context constructor takes uriInfo first and securityContext last, the reverse of the
       // parameter list, so keep that order when adding routes.
       ReferencedataApiService.Context ctx =
           new ReferencedataApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
       // NotFoundException is declared by every route, though these methods do not throw it
       // themselves.
       return delegate.getCountries(ctx);
   }

   /**
    * All current container types.
    */
   @GET
   @Path("/containertypes")
   @Produces({ "application/json" })
   public Response getContainerTypes(
      @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       // Answers GET /v1/containertypes with every container type, with no paging, filter or query
       // parameter.
       ReferencedataApiService.Context ctx =
           new ReferencedataApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
       return delegate.getContainerTypes(ctx);
   }

   /**
    * All current dangerous goods.
    */
   @GET
   @Path("/dangerousgoods")
   @Produces({ "application/json" })
   public Response getDangerousGoods(
      @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       ReferencedataApiService.Context ctx =
           new ReferencedataApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
       // No query parameter is read by this route; the body is the delegate's whole list.
       return delegate.getDangerousGoods(ctx);
   }

   /**
    * All current non-dangerous goods.
    */
   @GET
   @Path("/nondangerousgoods")
   @Produces({ "application/json" })
   public Response getNonDangerousGoods(
      @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       ReferencedataApiService.Context ctx =
           new ReferencedataApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
       // Unlike the lookups in the query facade, no HS code can be given here to narrow the list.
       return delegate.getNonDangerousGoods(ctx);
   }

   /**
    * All current locations.
    */
   @GET
   @Path("/locations")
   @Produces({ "application/json" })
   public Response getLocations(
      @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       ReferencedataApiService.Context ctx =
           new ReferencedataApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
       // The full location list; the route with an SRS code gives the reporting points of one
       // location instead.
       return delegate.getLocations(ctx);
   }

   /**
    * All current vessel types.
    */
   @GET
   @Path("/vesseltypes")
   @Produces({ "application/json" })
   public Response getVesselTypes(
      @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       ReferencedataApiService.Context ctx =
           new ReferencedataApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
       // Built like the other list routes; only the path and the delegate method differ.
       return delegate.getVesselTypes(ctx);
   }

   /**
    * All current packing types.
    */
   @GET
   @Path("/packingtypes")
   @Produces({ "application/json" })
   public Response getPackingTypes(
      @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       ReferencedataApiService.Context ctx =
           new ReferencedataApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
       // The body is a JSON array built from every current packing type.
       return delegate.getPackingTypes(ctx);
   }

   /**
    * All current providers.
    */
   @GET
   @Path("/providers")
   @Produces({ "application/json" })
   public Response getProviders(
      @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       ReferencedataApiService.Context ctx =
           new ReferencedataApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
       // Providers are what the per location route uses when a location has exactly one exit.
       return delegate.getProviders(ctx);
   }

   /**
    * All current reporting points.
    */
   @GET
   @Path("/reportingpoints")
   @Produces({ "application/json" })
   public Response getReportingPoints(
      @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       ReferencedataApiService.Context ctx =
           new ReferencedataApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
       // All reporting points, unlike /locations/{srsCode}/reportingpoints, which narrows them to
       // one location.
       return delegate.getReportingPoints(ctx);
   }

   /**
    * All current links of locations to reporting points.
    */
   @GET
   @Path("/locationreportingpointlinks")
   @Produces({ "application/json" })
   public Response getLocationReportingPointLinks(
      @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       ReferencedataApiService.Context ctx =
           new ReferencedataApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
       // The links pair location codes with traffic center ids; the per location route matches
       // them by prefix.
       return delegate.getLocationReportingPointLinks(ctx);
   }

   /**
    * All current hulls.
    */
   @GET
   @Path("/hulls")
   @Produces({ "application/json" })
   public Response getHulls(
      @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       ReferencedataApiService.Context ctx =
           new ReferencedataApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
       // Hulls are served under the same /v1 root though the delegate takes them from personal
       // data, not reference data.
       return delegate.getHulls(ctx);
   }

   /**
    * The latest modification time, in epoch milliseconds, of each reference data type and of the hulls, by
    * entity name; a type without records is left out.
    */
   @GET
   @Path("/lastmodified")
   @Produces({ "application/json" })
   public Response getLastModified(
      @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       ReferencedataApiService.Context ctx =
           new ReferencedataApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
       // The keys are simple entity names plus "Hull"; a time of 1970-01-01T00:00Z is sent as 0.
       return delegate.getLastModified(ctx);
   }

   /**
    * The reporting points to report a location to, by the location's SRS code.
    */
   @GET
   @Path("/locations/{srsCode}/reportingpoints")
   @Produces({ "application/json" })
   public Response getReportingPointsOfLocation(@ApiParam(value = "SRS code of the location", required = true)
      @PathParam("srsCode") String srsCode,
      @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       // srsCode arrives as one path segment and is passed on unchanged.
       ReferencedataApiService.Context ctx =
           new ReferencedataApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
       // A code with no location answers 200 with an empty array, not a NotFoundException.
       return delegate.getReportingPointsOfLocation(srsCode, ctx);
   }
}

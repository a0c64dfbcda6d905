/*
 * Declares the operations behind the reference data REST resource: one abstract method per
 * reference list, a last-modified query, and a lookup of the reporting points of one location by
 * its SRS code. Every method gets a Context holding that request's URI, headers, servlet response
 * and security context, and returns a complete JAX-RS Response.
 */
package nl.raldarel.bics2.referencedata.api;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.SecurityContext;
import jakarta.ws.rs.core.UriInfo;

/**
 * Implementations answer the requests of {@link ReferencedataApi}. Each call gets a Context built for that
 * request.
 */
public abstract class ReferencedataApiService {

   /**
    * Per-request holder for the injected JAX-RS objects.
    */
   public static class Context {
      private final UriInfo uriInfo;
      private final HttpHeaders httpHeaders;
      private final HttpServletResponse servletResponse;
      private final SecurityContext securityContext;

      /**
       * Only stores the four references and checks none of them, so a getter returns null exactly
       * when null was passed here.
       */
      public Context(
              UriInfo uriInfo,
              HttpHeaders httpHeaders,
              HttpServletResponse servletResponse,
              SecurityContext securityContext) {
         this.uriInfo = uriInfo;
         this.httpHeaders = httpHeaders;
         this.servletResponse = servletResponse;
         this.securityContext = securityContext;
      }

      public UriInfo getUriInfo() {
         return uriInfo;
      }

      public HttpHeaders getHttpHeaders() {
         return httpHeaders;
      }

      public HttpServletResponse getServletResponse() {
         return servletResponse;
      }

      public SecurityContext getSecurityContext() {
         return securityContext;
      }
   }

   /**
    * Each method builds the whole Response itself, status included; NotFoundException is the only
    * checked exception the signatures allow to reach the resource.
    */
   public abstract Response getCountries(Context ctx) throws NotFoundException;

   public abstract Response getContainerTypes(Context ctx) throws NotFoundException;

   public abstract Response getDangerousGoods(Context ctx) throws NotFoundException;

   public abstract Response getNonDangerousGoods(Context ctx) throws NotFoundException;

   public abstract Response getLocations(Context ctx) throws NotFoundException;

   public abstract Response getVesselTypes(Context ctx) throws NotFoundException;

   public abstract Response getPackingTypes(Context ctx) throws NotFoundException;

   public abstract Response getProviders(Context ctx) throws NotFoundException;

   public abstract Response getReportingPoints(Context ctx) throws NotFoundException;

   public abstract Response getLocationReportingPointLinks(Context ctx) throws NotFoundException;

   public abstract Response getHulls(Context ctx) throws NotFoundException;

   public abstract Response getLastModified(Context ctx) throws NotFoundException;

   /**
    * The only operation with a path argument; the code is handed over as received and is not
    * checked here.
    */
   public abstract Response getReportingPointsOfLocation(String srsCode, Context ctx) throws NotFoundException;
}

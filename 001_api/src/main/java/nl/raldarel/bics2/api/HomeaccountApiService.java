/*
 * Declares the eight operations behind the home-account resource as abstract methods, each
 * returning a complete JAX-RS Response and allowed to throw NotFoundException. Every method takes
 * a Context carrying the current request's URI, headers, servlet response and security context.
 * The methods without other parameters depend on that Context alone for request-specific data.
 */
package nl.raldarel.bics2.api;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.SecurityContext;
import jakarta.ws.rs.core.UriInfo;

import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.HomeAccount;
import nl.raldarel.bics2.api.model.PrivacyStatement;

public abstract class HomeaccountApiService {

   /**
    * Per-request holder with final fields set once, so it can be passed around within a request
    * without being altered.
    */
   public static class Context {
      private final UriInfo uriInfo;
      private final HttpHeaders httpHeaders;
      private final HttpServletResponse servletResponse;
      private final SecurityContext securityContext;

      public Context(
              UriInfo uriInfo,
              HttpHeaders httpHeaders,
              HttpServletResponse servletResponse,
              SecurityContext securityContext) {
         // No null checks are made; the getters return the stored references as given.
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
    * dummy is whatever the JSON body decoded to, with no fixed type.
    */
   public abstract Response createDemoHomeAccount(Object dummy, Context ctx) throws NotFoundException;

   public abstract Response getAddressForHomeAccount(ELanguage language, Context ctx) throws NotFoundException;

   public abstract Response getEmailAccountDefaults(Context ctx) throws NotFoundException;

   public abstract Response getHomeAccount(Context ctx) throws NotFoundException;

   /**
    * reportingId is a path segment and is never empty, because the route needs at least one
    * character there.
    */
   public abstract Response getMetaForReportingId(String reportingId, Context ctx) throws NotFoundException;

   public abstract Response getPrivacystatement(Context ctx) throws NotFoundException;

   public abstract Response setPrivacystatement(PrivacyStatement privacyStatement, Context ctx) throws NotFoundException;

   public abstract Response updateHomeAccount(HomeAccount homeAccount, Context ctx) throws NotFoundException;

}

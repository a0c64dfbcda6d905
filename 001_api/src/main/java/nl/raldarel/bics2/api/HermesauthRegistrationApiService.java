/*
 * Defines the contract behind the registration endpoints: one abstract method per endpoint, which
 * receives that endpoint's input plus a per-request Context and returns the complete Response.
 * Context is a read-only bundle of the four request objects, so an implementation can read the
 * URI, headers and caller identity, or write to the raw servlet response.
 */
package nl.raldarel.bics2.api;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.SecurityContext;
import jakarta.ws.rs.core.UriInfo;

import nl.raldarel.bics2.api.model.ELanguage;

public abstract class HermesauthRegistrationApiService {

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
         // Values are stored without null checks, and each getter returns exactly the reference
         // given here.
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
    * data is the raw form text, unparsed by the resource, so any decoding of it happens in the
    * implementation.
    */
   public abstract Response finishRegistration(String data, Context ctx) throws NotFoundException;

   /**
    * language is null when the request carried no language query parameter.
    */
   public abstract Response startRegistration(ELanguage language, Context ctx) throws NotFoundException;

}

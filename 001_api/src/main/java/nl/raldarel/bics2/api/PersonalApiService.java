/*
 * Declares the six address and hull operations behind the personal resource as abstract methods,
 * each returning a complete Response and allowed to throw NotFoundException. Each method gets a
 * Context carrying the current request's URI, headers, servlet response and security context.
 * Implementations read that Context for anything not passed as an explicit argument.
 */
package nl.raldarel.bics2.api;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.SecurityContext;
import jakarta.ws.rs.core.UriInfo;

import nl.raldarel.bics2.api.model.Address;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.Hull;

public abstract class PersonalApiService {

   /**
    * Immutable per-request bundle; the fields are final and exposed only through getters.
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
         // No null checks are made; each getter returns the reference stored here.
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

   public abstract Response getAllAddresses(ELanguage language, Context ctx) throws NotFoundException;

   public abstract Response getAllHulls(ELanguage language, Context ctx) throws NotFoundException;

   /**
    * id is the raw query value and is null when the request had no id parameter.
    */
   public abstract Response removeAddress(String id, Context ctx) throws NotFoundException;

   public abstract Response removeHull(String id, Context ctx) throws NotFoundException;

   /**
    * address is the object decoded from the JSON body of a PUT.
    */
   public abstract Response setAddress(Address address, Context ctx) throws NotFoundException;

   public abstract Response setHull(Hull hull, Context ctx) throws NotFoundException;

}

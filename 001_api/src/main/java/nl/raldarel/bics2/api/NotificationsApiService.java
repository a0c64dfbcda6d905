/*
 * Declares the two operations behind the notifications resource, each returning a complete
 * Response and allowed to throw NotFoundException. Each takes a Context bundling the current
 * request's URI, headers, servlet response and security context, which the implementation reads
 * for anything beyond the explicit argument.
 */
package nl.raldarel.bics2.api;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.SecurityContext;
import jakarta.ws.rs.core.UriInfo;

import java.util.List;

import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.Notification;

public abstract class NotificationsApiService {

   /**
    * Read-only holder of one request's objects, built anew for every call.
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
         // Stores references as given without null checks.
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
    * The list is exactly what the body decoded to and may be empty.
    */
   public abstract Response dismissNotifications(List<Notification> notification, Context ctx) throws NotFoundException;

   /**
    * language may be null when the request omitted it.
    */
   public abstract Response getUserNotifications(ELanguage language, Context ctx) throws NotFoundException;

}

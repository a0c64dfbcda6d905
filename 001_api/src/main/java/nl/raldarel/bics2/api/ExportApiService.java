/*
 * Declares the single operation that ExportApi delegates to and the Context holder it passes
 * along; a subclass builds the resulting Response. Context bundles the request's URI info,
 * headers, servlet response and security context, each set once and read through a getter.
 */
package nl.raldarel.bics2.api;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.SecurityContext;
import jakarta.ws.rs.core.UriInfo;

import nl.raldarel.bics2.api.model.EAmExportType;
import nl.raldarel.bics2.api.model.ELanguage;

public abstract class ExportApiService {

    /**
     * A separate type from the other Context classes of the same shape. Values are stored without
     * checks, so any of them can be null when a Context is built by hand.
     */
    public static class Context {
       private final UriInfo uriInfo;
       private final HttpHeaders httpHeaders;
       private final HttpServletResponse servletResponse;
       private final SecurityContext securityContext;

       public Context(UriInfo uriInfo, HttpHeaders httpHeaders, HttpServletResponse servletResponse, SecurityContext securityContext) {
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

       /**
        * Lets an implementation write directly to the servlet response instead of only through the
        * returned Response.
        */
       public HttpServletResponse getServletResponse() {
           return servletResponse;
       }

       public SecurityContext getSecurityContext() {
          return securityContext;
       }
    }

    
    /**
     * When called from ExportApi, all three arguments are non-null, because each comes from a path
     * segment that had to convert for the route to match.
     */
    public abstract Response exportToPdf(Integer id, EAmExportType type, ELanguage language, Context context) throws NotFoundException;
    
}

/*
 * Abstract contract behind HermesauthApi: four operations that each receive only a Context and
 * return a Response, so all their inputs come from the request objects it carries. Context stores
 * URI info, headers, servlet response and security context unchecked in final fields.
 */
package nl.raldarel.bics2.api;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.SecurityContext;
import jakarta.ws.rs.core.UriInfo;

public abstract class HermesauthApiService {

    /**
     * Its own Context type, not interchangeable with the same-shaped classes in the other
     * services.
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
        * For clearAuth and renewAuth, which declare no output type, this gives an implementation a
        * way to set headers on the reply besides the returned Response.
        */
       public HttpServletResponse getServletResponse() {
           return servletResponse;
       }

       public SecurityContext getSecurityContext() {
          return securityContext;
       }
    }

    
    /**
     * Each method declares NotFoundException, which HermesauthApi passes on unchanged.
     */
    public abstract Response clearAuth(Context context) throws NotFoundException;
    
    public abstract Response getAuthStatus(Context context) throws NotFoundException;
    
    public abstract Response renewAuth(Context context) throws NotFoundException;
    
    public abstract Response verifyAuth(Context context) throws NotFoundException;
    
}

/*
 * Contract behind the wizard resource: a subclass implements getState and updateState, each
 * receiving a Context built for the current request. Context keeps the URI info, headers, servlet
 * response and security context exactly as FirstusewizardApi passed them.
 */
package nl.raldarel.bics2.api;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.SecurityContext;
import jakarta.ws.rs.core.UriInfo;

import nl.raldarel.bics2.api.model.FirstUseWizardState;

public abstract class FirstusewizardApiService {

    /**
     * Another separate Context type with the same four final fields; it performs no null checks.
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

       public HttpServletResponse getServletResponse() {
           return servletResponse;
       }

       public SecurityContext getSecurityContext() {
          return securityContext;
       }
    }

    
    /**
     * Context is the only argument, so any per-caller behaviour has to be derived from its
     * security context or headers.
     */
    public abstract Response getState(Context context) throws NotFoundException;
    
    /**
     * firstUseWizardState is whatever the JSON provider produced from the request body.
     */
    public abstract Response updateState(FirstUseWizardState firstUseWizardState, Context context) throws NotFoundException;
    
}

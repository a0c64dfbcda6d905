/*
 * Defines the operations AdminApi forwards to, with one abstract method per endpoint. Each method
 * takes the already-bound request input plus a Context. Implementations decide status codes,
 * bodies and any authorization by building the returned Response. Context is a plain holder that
 * the resource builds anew for each call.
 */
package nl.raldarel.bics2.api;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.SecurityContext;
import jakarta.ws.rs.core.UriInfo;

import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.Group;
import nl.raldarel.bics2.api.model.User;

/**
 * Contract behind AdminApi.
 */
public abstract class AdminApiService {

    /**
     * The objects injected into the resource method for one request.
     */
    public static class Context {
        /**
         * The four fields are assigned as given, without null checks, and never change after
         * construction.
         */
        private final UriInfo uriInfo;
        private final HttpHeaders httpHeaders;
        private final HttpServletResponse servletResponse;
        private final SecurityContext securityContext;

        public Context(UriInfo uriInfo, HttpHeaders httpHeaders, HttpServletResponse servletResponse,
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
     * language is null when the caller omitted it, so implementations must handle null.
     */
    public abstract Response getUsers(ELanguage language, Context context) throws NotFoundException;

    public abstract Response saveUser(User user, Context context) throws NotFoundException;

    /**
     * username comes straight from the query string and may be null or empty.
     */
    public abstract Response deleteUser(String username, Context context) throws NotFoundException;

    public abstract Response getAuthorizations(Context context) throws NotFoundException;

    public abstract Response getGroups(Context context) throws NotFoundException;

    public abstract Response saveGroup(Group group, Context context) throws NotFoundException;

    public abstract Response deleteGroup(String name, Context context) throws NotFoundException;
}

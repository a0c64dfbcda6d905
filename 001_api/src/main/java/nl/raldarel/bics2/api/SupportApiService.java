/*
 * The abstract contract that SupportApi forwards to, with one method per endpoint. An
 * implementation gets the already converted parameters plus a Context, and must build the whole
 * Response, status and body included. Context holds the objects injected for the request, so
 * implementations need no JAX-RS injection of their own.
 */
package nl.raldarel.bics2.api;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.SecurityContext;
import jakarta.ws.rs.core.UriInfo;

import nl.raldarel.bics2.api.model.ELogFileType;

/**
 * Contract behind SupportApi.
 */
public abstract class SupportApiService {

    /**
     * The objects injected into the resource method for one request.
     */
    public static class Context {
        /**
         * All four fields are final and set only by the constructor, so a Context is fixed for its
         * one request. Null arguments are stored as passed, with no check.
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

    public abstract Response getInfo(Context context) throws NotFoundException;

    /**
     * logFileType arrives exactly as JAX-RS converted it from the path segment. The resource
     * rethrows any NotFoundException from here unchanged.
     */
    public abstract Response getLogFile(ELogFileType logFileType, Context context) throws NotFoundException;
}

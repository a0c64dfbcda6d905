/*
 * The abstract contract behind VoyageApi, with one method per endpoint. Each method gets the
 * converted parameters plus a per-request Context and must return the complete Response. Every
 * method may throw NotFoundException, which the resource methods let propagate to JAX-RS
 * unchanged.
 */
package nl.raldarel.bics2.api;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.SecurityContext;
import jakarta.ws.rs.core.UriInfo;

import nl.raldarel.bics2.api.model.ContainerMatrixCalculationRequest;
import nl.raldarel.bics2.api.model.ConvoyDimensionsRequest;
import nl.raldarel.bics2.api.model.ConvoyTypeRequest;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.HullDimensions;

/**
 * Contract behind VoyageApi.
 */
public abstract class VoyageApiService {

    /**
     * The objects injected into the resource method for one request.
     */
    public static class Context {
        /**
         * All fields are final and set only in the constructor, so a Context is fixed for its one
         * request. Nulls are stored unchecked.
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
     * language is null when the request has no language query parameter. originSrsCode is the
     * unvalidated path text.
     */
    public abstract Response getFirstReportingPoints(String originSrsCode, ELanguage language, Context context)
            throws NotFoundException;

    public abstract Response getInvoiceAddressSetting(String reportingPointId, Context context)
            throws NotFoundException;

    public abstract Response calculateContainerMatrix(ContainerMatrixCalculationRequest request, Context context)
            throws NotFoundException;

    public abstract Response getWarnCodeForHull(String hullDomainKey, Context context) throws NotFoundException;

    /**
     * The parameter order here, language then body then context, matches the call in
     * VoyageApi.calculateConvoyTypes. Reordering it means changing both places.
     */
    public abstract Response calculateConvoyTypes(ELanguage language, ConvoyTypeRequest convoyTypeRequest,
            Context context) throws NotFoundException;

    public abstract Response calculateConvoyDimensions(ConvoyDimensionsRequest convoyDimensionsRequest, Context context)
            throws NotFoundException;

    public abstract Response calculateHullDimensionRestrictions(HullDimensions hullDimensions, Context context)
            throws NotFoundException;
}

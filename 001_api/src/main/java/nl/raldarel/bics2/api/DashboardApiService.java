/*
 * Defines the contract that DashboardApi calls into: one abstract method per dashboard route. Each
 * method takes the converted request values plus a Context and returns a finished JAX-RS Response,
 * and a concrete subclass supplies all behaviour. Context is a small holder of the request objects
 * the runtime injected. It lets implementations read the URI, headers and caller identity, or
 * write to the raw servlet response, without JAX-RS annotations of their own.
 */
package nl.raldarel.bics2.api;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.SecurityContext;
import jakarta.ws.rs.core.UriInfo;

import nl.raldarel.bics2.api.model.AdditionalMessageInfo;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.EMessageNotificationType;
import nl.raldarel.bics2.api.model.EMessageType;
import nl.raldarel.bics2.api.model.ESummaryViewType;

public abstract class DashboardApiService {

    /**
     * Its fields are final and set only in the constructor, but the objects they refer to belong
     * to a single request. This type is distinct from the same-named Context classes of the other
     * service classes, so they cannot be passed in each other's place.
     */
    public static class Context {
       private final UriInfo uriInfo;
       private final HttpHeaders httpHeaders;
       private final HttpServletResponse servletResponse;
       private final SecurityContext securityContext;

       /**
        * No argument is checked for null; each getter returns exactly what was passed here.
        */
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
        * Gives an implementation direct access to the servlet response, in addition to the
        * Response object it returns.
        */
       public HttpServletResponse getServletResponse() {
           return servletResponse;
       }

       /**
        * The caller's principal and role checks are available here; the resource class performs
        * none itself.
        */
       public SecurityContext getSecurityContext() {
          return securityContext;
       }
    }

    
    /**
     * Every method declares NotFoundException, which DashboardApi propagates unchanged.
     */
    public abstract Response archive(Integer id, Context context) throws NotFoundException;
    
    public abstract Response delete(Integer id, Context context) throws NotFoundException;
    
    /**
     * Integer and enum arguments taken from path segments are never null when called from
     * DashboardApi, but language comes from a query parameter and can be null.
     */
    public abstract Response getCargo(Integer dossierId, ELanguage language, Context context) throws NotFoundException;
    
    public abstract Response getCommunicationHistory(Integer reportingUnitId, EMessageType messageType, Context context) throws NotFoundException;
    
    public abstract Response getSendInfo(Integer reportingUnitId, EMessageType messageType, ELanguage language, Context context) throws NotFoundException;
    
    public abstract Response getSummaries(ESummaryViewType viewType, ELanguage language, Context context) throws NotFoundException;
    
    public abstract Response manuallyConfirm(Integer reportingUnitId, EMessageType messageType, Context context) throws NotFoundException;
    
    public abstract Response manuallyReject(Integer reportingUnitId, EMessageType messageType, Context context) throws NotFoundException;
    
    public abstract Response report(Integer reportingUnitId, EMessageType messageType, EMessageNotificationType messageNotificationType, AdditionalMessageInfo additionalMessageInfo, Context context) throws NotFoundException;
    
    public abstract Response reportEndAndArchive(Integer reportingUnitId, EMessageType messageType, AdditionalMessageInfo additionalMessageInfo, Context context) throws NotFoundException;
    
    /**
     * firstReportingPointId may contain slashes, as captured by the .* route pattern.
     */
    public abstract Response reportNew(Integer reportingUnitId, String firstReportingPointId, EMessageType messageType, AdditionalMessageInfo additionalMessageInfo, Context context) throws NotFoundException;
    
    public abstract Response resend(Integer reportingUnitId, String firstReportingPointId, EMessageType messageType, AdditionalMessageInfo additionalMessageInfo, Context context) throws NotFoundException;
    
}

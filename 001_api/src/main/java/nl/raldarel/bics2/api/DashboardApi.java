/*
 * Exposes the dashboard operations over HTTP under /v2/dashboard and hands each request to a
 * DashboardApiService. Every resource method takes the same two steps. First it wraps the four
 * request objects injected by the JAX-RS runtime into a new DashboardApiService.Context. Then it
 * returns the delegate's Response unchanged, so status codes, bodies and failures all come from
 * the delegate. Path, query and body values reach the delegate exactly as the runtime converted
 * them, with no further checks in this class.
 */
package nl.raldarel.bics2.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.SecurityContext;
import jakarta.ws.rs.core.UriInfo;

import java.util.Objects;

import nl.raldarel.bics2.api.model.AdditionalMessageInfo;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.EMessageNotificationType;
import nl.raldarel.bics2.api.model.EMessageType;
import nl.raldarel.bics2.api.model.ESummaryViewType;

/**
 * Each method path below is appended to this prefix, so archive answers at
 * /v2/dashboard/archive/{id} and getSummaries at /v2/dashboard/summaries/{viewType}.
 */
@Path("/v2/dashboard")
@Api(description = "the Dashboard API")
public class DashboardApi {
    /**
     * Set once in the constructor and never reassigned; all behaviour of the routes lives behind
     * it.
     */
    private final DashboardApiService delegate;

    public DashboardApi(DashboardApiService delegate) {
        // requireNonNull makes a missing service fail with a NullPointerException when the
        // resource is constructed, not later on the first request.
        this.delegate = Objects.requireNonNull(delegate);
    }

    @GET
    @Path("/archive/{id}")
    @Produces({"application/json"})
    public Response archive(@ApiParam(value = "" ,required=true )  @PathParam("id")Integer id
, @Context SecurityContext securityContext,
     @Context UriInfo uriInfo,
     @Context HttpHeaders httpHeaders,
     @Context HttpServletResponse servletResponse)
    throws NotFoundException {
        // A new Context is built on every call, so the delegate always sees this request's URI,
        // headers, servlet response and security context, never those of an earlier call.
        DashboardApiService.Context context = new DashboardApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.archive(id, context);
    }

    /**
     * Same shape as archive: only the converted id path segment is passed on, and the delegate
     * alone decides what the removal does and what it returns.
     */
    @GET
    @Path("/delete/{id}")
    @Produces({"application/json"})
    public Response delete(@ApiParam(value = "" ,required=true )  @PathParam("id")Integer id
, @Context SecurityContext securityContext,
     @Context UriInfo uriInfo,
     @Context HttpHeaders httpHeaders,
     @Context HttpServletResponse servletResponse)
    throws NotFoundException {
        DashboardApiService.Context context = new DashboardApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.delete(id, context);
    }

    /**
     * language is a query parameter, so unlike the path segments it can be left out. For example,
     * /cargo/12 without ?language= reaches the delegate with dossierId 12 and language null,
     * because required=true is not enforced. A value that does not convert to ELanguage makes the
     * runtime answer 404.
     */
    @GET
    @Path("/cargo/{dossierId}")
    @Produces({"application/json"})
    public Response getCargo(@ApiParam(value = "" ,required=true )  @PathParam("dossierId")Integer dossierId,
@ApiParam(value = "" ,required=true, allowableValues="NL, EN, DE, FR")  @QueryParam("language")ELanguage language
, @Context SecurityContext securityContext,
     @Context UriInfo uriInfo,
     @Context HttpHeaders httpHeaders,
     @Context HttpServletResponse servletResponse)
    throws NotFoundException {
        DashboardApiService.Context context = new DashboardApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.getCargo(dossierId, language, context);
    }

    /**
     * Both path segments must convert before this method runs. For example,
     * /communication_history/5/PAXLST passes reportingUnitId 5 and PAXLST, while a messageType
     * segment that does not convert to EMessageType is rejected by the runtime.
     */
    @GET
    @Path("/communication_history/{reportingUnitId}/{messageType}")
    @Produces({"application/json"})
    public Response getCommunicationHistory(@ApiParam(value = "" ,required=true )  @PathParam("reportingUnitId")Integer reportingUnitId
,@ApiParam(value = "" ,required=true, allowableValues="ERINOT, PAXLST")  @PathParam("messageType")EMessageType messageType
, @Context SecurityContext securityContext,
     @Context UriInfo uriInfo,
     @Context HttpHeaders httpHeaders,
     @Context HttpServletResponse servletResponse)
    throws NotFoundException {
        DashboardApiService.Context context = new DashboardApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.getCommunicationHistory(reportingUnitId, messageType, context);
    }

    /**
     * Combines the two path segments of getCommunicationHistory with the language query parameter
     * of getCargo. The path values are therefore always set, but language may arrive null when the
     * query string omits it.
     */
    @GET
    @Path("/send_info/{reportingUnitId}/{messageType}")
    @Produces({"application/json"})
    public Response getSendInfo(@ApiParam(value = "" ,required=true )  @PathParam("reportingUnitId")Integer reportingUnitId
,@ApiParam(value = "" ,required=true, allowableValues="ERINOT, PAXLST")  @PathParam("messageType")EMessageType messageType
,@ApiParam(value = "" ,required=true, allowableValues="NL, EN, DE, FR")  @QueryParam("language")ELanguage language
, @Context SecurityContext securityContext,
     @Context UriInfo uriInfo,
     @Context HttpHeaders httpHeaders,
     @Context HttpServletResponse servletResponse)
    throws NotFoundException {
        DashboardApiService.Context context = new DashboardApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.getSendInfo(reportingUnitId, messageType, language, context);
    }

    /**
     * viewType selects between the values the description lists, ACTIVE_PLANNED and ARCHIVED. It
     * travels with language, which again may be null if omitted.
     */
    @GET
    @Path("/summaries/{viewType}")
    @Produces({"application/json"})
    public Response getSummaries(@ApiParam(value = "" ,required=true, allowableValues="ACTIVE_PLANNED, ARCHIVED")  @PathParam("viewType")ESummaryViewType viewType
,@ApiParam(value = "" ,required=true, allowableValues="NL, EN, DE, FR")  @QueryParam("language")ELanguage language
, @Context SecurityContext securityContext,
     @Context UriInfo uriInfo,
     @Context HttpHeaders httpHeaders,
     @Context HttpServletResponse servletResponse)
    throws NotFoundException {
        DashboardApiService.Context context = new DashboardApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.getSummaries(viewType, language, context);
    }

    @POST
    @Path("/manually_confirm/{reportingUnitId}/{messageType}")
    @Produces({"application/json"})
    public Response manuallyConfirm(@ApiParam(value = "" ,required=true )  @PathParam("reportingUnitId")Integer reportingUnitId
,@ApiParam(value = "" ,required=true, allowableValues="ERINOT, PAXLST")  @PathParam("messageType")EMessageType messageType
, @Context SecurityContext securityContext,
     @Context UriInfo uriInfo,
     @Context HttpHeaders httpHeaders,
     @Context HttpServletResponse servletResponse)
    throws NotFoundException {
        DashboardApiService.Context context = new DashboardApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.manuallyConfirm(reportingUnitId, messageType, context);
    }

    /**
     * Same path layout and inputs as manuallyConfirm; only the delegate method differs, so route
     * changes to one usually belong in the other too.
     */
    @POST
    @Path("/manually_reject/{reportingUnitId}/{messageType}")
    @Produces({"application/json"})
    public Response manuallyReject(@ApiParam(value = "" ,required=true )  @PathParam("reportingUnitId")Integer reportingUnitId
,@ApiParam(value = "" ,required=true, allowableValues="ERINOT, PAXLST")  @PathParam("messageType")EMessageType messageType
, @Context SecurityContext securityContext,
     @Context UriInfo uriInfo,
     @Context HttpHeaders httpHeaders,
     @Context HttpServletResponse servletResponse)
    throws NotFoundException {
        DashboardApiService.Context context = new DashboardApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.manuallyReject(reportingUnitId, messageType, context);
    }

    @POST
    @Path("/report/{reportingUnitId}/{messageType}/{messageNotificationType}")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    public Response report(@ApiParam(value = "" ,required=true )  @PathParam("reportingUnitId")Integer reportingUnitId
,@ApiParam(value = "" ,required=true, allowableValues="ERINOT, PAXLST")  @PathParam("messageType")EMessageType messageType
,@ApiParam(value = "" ,required=true, allowableValues="MODIFICATION, CANCELLATION, END_OF_VOYAGE, INTERRUPTION, RESTART")  @PathParam("messageNotificationType")EMessageNotificationType messageNotificationType
,@ApiParam(value = "" ,required=true)  AdditionalMessageInfo additionalMessageInfo
, @Context SecurityContext securityContext,
     @Context UriInfo uriInfo,
     @Context HttpHeaders httpHeaders,
     @Context HttpServletResponse servletResponse)
    throws NotFoundException {
        DashboardApiService.Context context = new DashboardApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.report(reportingUnitId, messageType, messageNotificationType, additionalMessageInfo, context);
    }

    /**
     * Like report but without the notification type segment; the delegate gets the unit, the
     * message type and the JSON body.
     */
    @POST
    @Path("/report_end_and_archive/{reportingUnitId}/{messageType}")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    public Response reportEndAndArchive(@ApiParam(value = "" ,required=true )  @PathParam("reportingUnitId")Integer reportingUnitId
,@ApiParam(value = "" ,required=true, allowableValues="ERINOT, PAXLST")  @PathParam("messageType")EMessageType messageType
,@ApiParam(value = "" ,required=true)  AdditionalMessageInfo additionalMessageInfo
, @Context SecurityContext securityContext,
     @Context UriInfo uriInfo,
     @Context HttpHeaders httpHeaders,
     @Context HttpServletResponse servletResponse)
    throws NotFoundException {
        DashboardApiService.Context context = new DashboardApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.reportEndAndArchive(reportingUnitId, messageType, additionalMessageInfo, context);
    }

    /**
     * The .* pattern lets firstReportingPointId span several segments, while messageType still
     * takes the last one. For example, /new/7/A/B/ERINOT gives reportingUnitId 7,
     * firstReportingPointId "A/B" and messageType ERINOT. The value is a plain String, so no
     * conversion rejects it.
     */
    @POST
    @Path("/new/{reportingUnitId}/{firstReportingPointId: .*}/{messageType}")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    public Response reportNew(@ApiParam(value = "" ,required=true )  @PathParam("reportingUnitId")Integer reportingUnitId
,@ApiParam(value = "" ,required=true )  @PathParam("firstReportingPointId")String firstReportingPointId
,@ApiParam(value = "" ,required=true, allowableValues="ERINOT, PAXLST")  @PathParam("messageType")EMessageType messageType
,@ApiParam(value = "" ,required=true)  AdditionalMessageInfo additionalMessageInfo
, @Context SecurityContext securityContext,
     @Context UriInfo uriInfo,
     @Context HttpHeaders httpHeaders,
     @Context HttpServletResponse servletResponse)
    throws NotFoundException {
        DashboardApiService.Context context = new DashboardApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.reportNew(reportingUnitId, firstReportingPointId, messageType, additionalMessageInfo, context);
    }

    /**
     * Shares the path layout of reportNew, so the same multi-segment rule for
     * firstReportingPointId applies; only the delegate call differs.
     */
    @POST
    @Path("/resend/{reportingUnitId}/{firstReportingPointId: .*}/{messageType}")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    public Response resend(@ApiParam(value = "" ,required=true )  @PathParam("reportingUnitId")Integer reportingUnitId
,@ApiParam(value = "" ,required=true )  @PathParam("firstReportingPointId")String firstReportingPointId
,@ApiParam(value = "" ,required=true, allowableValues="ERINOT, PAXLST")  @PathParam("messageType")EMessageType messageType
,@ApiParam(value = "" ,required=true)  AdditionalMessageInfo additionalMessageInfo
, @Context SecurityContext securityContext,
     @Context UriInfo uriInfo,
     @Context HttpHeaders httpHeaders,
     @Context HttpServletResponse servletResponse)
    throws NotFoundException {
        DashboardApiService.Context context = new DashboardApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.resend(reportingUnitId, firstReportingPointId, messageType, additionalMessageInfo, context);
    }
}

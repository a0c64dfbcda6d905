/*
 * Serves one POST route that returns a transport document export as PDF or JSON. It hands the id,
 * export type and language from the URL to an ExportApiService together with a per-request
 * Context, and the resource holds nothing but that delegate.
 */
package nl.raldarel.bics2.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.SecurityContext;
import jakarta.ws.rs.core.UriInfo;

import java.util.Objects;

import nl.raldarel.bics2.api.model.EAmExportType;
import nl.raldarel.bics2.api.model.ELanguage;

/**
 * All three values are segments of this class-level path, and the method adds none. For example,
 * /v1/export/transport_document/pdf/42/CMNI/EN/ gives id 42, type CMNI and language EN.
 */
@Path("/v1/export/transport_document/pdf/{id}/{type}/{language}/")
@Api(description = "the Export API")
public class ExportApi {
    private final ExportApiService delegate;

    public ExportApi(ExportApiService delegate) {
        // requireNonNull fails at construction if no service is supplied.
        this.delegate = Objects.requireNonNull(delegate);
    }

    @POST
    @Produces({"application/pdf", "application/json"})
    public Response exportToPdf(@ApiParam(value = "" ,required=true )  @PathParam("id")Integer id
,@ApiParam(value = "" ,required=true, allowableValues="TRANSPORT, CMNI")  @PathParam("type")EAmExportType type
,@ApiParam(value = "" ,required=true, allowableValues="NL, EN, DE, FR")  @PathParam("language")ELanguage language
, @Context SecurityContext securityContext,
     @Context UriInfo uriInfo,
     @Context HttpHeaders httpHeaders,
     @Context HttpServletResponse servletResponse)
    throws NotFoundException {
        ExportApiService.Context context = new ExportApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.exportToPdf(id, type, language, context);
    }
}

/*
 * Exposes the cone calculation as POST /v1/cone/analyze: it reads a ConeCalcInput from JSON,
 * builds a ConeApiService.Context from the injected request objects and returns the delegate's
 * JSON Response unchanged.
 */
package nl.raldarel.bics2.api;

import io.swagger.annotations.Api;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.SecurityContext;
import jakarta.ws.rs.core.UriInfo;

import java.util.Objects;

import nl.raldarel.bics2.api.model.ConeCalcInput;

/**
 * Cone (signalling) calculation.
 */
@Path("/v1/cone")
@Api(description = "the Cone API")
public class ConeApi {
    /**
     * Holds the calculation service; assigned once and never null after construction.
     */
    private final ConeApiService delegate;

    public ConeApi(ConeApiService delegate) {
        this.delegate = Objects.requireNonNull(delegate);
    }

    @POST
    @Path("/analyze")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    public Response analyze(ConeCalcInput coneCalcInput, @Context SecurityContext securityContext,
            @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        // Built fresh for this call from the injected request objects; the resource keeps nothing
        // from it.
        ConeApiService.Context context =
                new ConeApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.analyze(coneCalcInput, context);
    }
}

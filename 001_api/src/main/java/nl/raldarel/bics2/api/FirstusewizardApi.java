/*
 * Exposes reading and updating of first-use wizard state under /v1/first_use_wizard, passing each
 * call to a FirstusewizardApiService. getState takes no input beyond the request itself, while
 * updateState reads a JSON body into FirstUseWizardState. Both wrap the injected request objects
 * in a new Context and return the delegate's Response untouched.
 */
package nl.raldarel.bics2.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.PUT;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.SecurityContext;
import jakarta.ws.rs.core.UriInfo;

import java.util.Objects;

import nl.raldarel.bics2.api.model.FirstUseWizardState;

@Path("/v1/first_use_wizard")
@Api(description = "the Firstusewizard API")
public class FirstusewizardApi {
    private final FirstusewizardApiService delegate;

    public FirstusewizardApi(FirstusewizardApiService delegate) {
        // A null delegate fails here with a NullPointerException, not on the first request.
        this.delegate = Objects.requireNonNull(delegate);
    }

    @GET
    @Path("/get_state")
    @Produces({"application/json"})
    public Response getState( @Context SecurityContext securityContext,
     @Context UriInfo uriInfo,
     @Context HttpHeaders httpHeaders,
     @Context HttpServletResponse servletResponse)
    throws NotFoundException {
        FirstusewizardApiService.Context context = new FirstusewizardApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.getState(context);
    }

    /**
     * The JSON body is the only input; a request whose Content-Type is not application/json finds
     * no matching method and is rejected by the runtime.
     */
    @PUT
    @Path("/update_state")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    public Response updateState(@ApiParam(value = "" ,required=true )  FirstUseWizardState firstUseWizardState
, @Context SecurityContext securityContext,
     @Context UriInfo uriInfo,
     @Context HttpHeaders httpHeaders,
     @Context HttpServletResponse servletResponse)
    throws NotFoundException {
        FirstusewizardApiService.Context context = new FirstusewizardApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.updateState(firstUseWizardState, context);
    }
}

/*
 * Maps four operations under /v1/hermesauth to a HermesauthApiService: clear, status, renew and
 * verify. None of them takes path, query or body input, so the delegate works only from a Context
 * built from the injected URI info, headers, servlet response and security context. Three routes
 * are POST and one is GET. The resource keeps no state besides the delegate and returns the
 * delegate's Response unchanged.
 */
package nl.raldarel.bics2.api;

import io.swagger.annotations.Api;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.SecurityContext;
import jakarta.ws.rs.core.UriInfo;

import java.util.Objects;

@Path("/v1/hermesauth")
@Api(description = "the Hermesauth API")
public class HermesauthApi {
    private final HermesauthApiService delegate;

    public HermesauthApi(HermesauthApiService delegate) {
        // A missing service is caught at construction by requireNonNull.
        this.delegate = Objects.requireNonNull(delegate);
    }

    @POST
    @Path("/clear")
    public Response clearAuth( @Context SecurityContext securityContext,
     @Context UriInfo uriInfo,
     @Context HttpHeaders httpHeaders,
     @Context HttpServletResponse servletResponse)
    throws NotFoundException {
        HermesauthApiService.Context context = new HermesauthApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.clearAuth(context);
    }

    /**
     * The only GET route; it declares JSON output and, like the others, reads nothing from the
     * request beyond the Context.
     */
    @GET
    @Path("/status")
    @Produces({"application/json"})
    public Response getAuthStatus( @Context SecurityContext securityContext,
     @Context UriInfo uriInfo,
     @Context HttpHeaders httpHeaders,
     @Context HttpServletResponse servletResponse)
    throws NotFoundException {
        HermesauthApiService.Context context = new HermesauthApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.getAuthStatus(context);
    }

    @POST
    @Path("/renew")
    public Response renewAuth( @Context SecurityContext securityContext,
     @Context UriInfo uriInfo,
     @Context HttpHeaders httpHeaders,
     @Context HttpServletResponse servletResponse)
    throws NotFoundException {
        HermesauthApiService.Context context = new HermesauthApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.renewAuth(context);
    }

    @POST
    @Path("/verify")
    @Produces({"application/json"})
    public Response verifyAuth( @Context SecurityContext securityContext,
     @Context UriInfo uriInfo,
     @Context HttpHeaders httpHeaders,
     @Context HttpServletResponse servletResponse)
    throws NotFoundException {
        HermesauthApiService.Context context = new HermesauthApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.verifyAuth(context);
    }
}

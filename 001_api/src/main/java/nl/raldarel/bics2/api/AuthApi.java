/*
 * Exposes login, logout, session check, password change and first-use check under /v2/auth. Each
 * method packs the injected request objects into a new AuthApiService.Context. It hands that, with
 * the body where there is one, to the delegate, whose Response is returned unchanged. No session
 * is checked here; whether one is required depends on what the service does with the
 * SecurityContext.
 */
package nl.raldarel.bics2.api;

import io.swagger.annotations.Api;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.Consumes;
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

import nl.raldarel.bics2.api.model.Authorization;

/**
 * Login, logout and session of the SPA user. login and is_first_time_use are reachable without a session.
 */
@Path("/v2/auth")
@Api(description = "the Auth API")
public class AuthApi {
    /**
     * Fixed at construction; every endpoint below delegates to it.
     */
    private final AuthApiService delegate;

    public AuthApi(AuthApiService delegate) {
        // Rejects a null service immediately with a NullPointerException.
        this.delegate = Objects.requireNonNull(delegate);
    }

    /**
     * POST /v2/auth/login reads an Authorization from the JSON body and answers in JSON.
     */
    @POST
    @Path("/login")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    public Response login(Authorization authorization, @Context SecurityContext securityContext,
            @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        // The HttpServletResponse is carried along so the service can act on the raw servlet
        // response, not only through the returned Response.
        AuthApiService.Context context =
                new AuthApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.login(authorization, context);
    }

    /**
     * POST /v2/auth/logout takes no body, so the session to end can only be found through the
     * context.
     */
    @POST
    @Path("/logout")
    public Response logout(@Context SecurityContext securityContext, @Context UriInfo uriInfo,
            @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        AuthApiService.Context context =
                new AuthApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.logout(context);
    }

    /**
     * GET /v2/auth/is_session_valid has no input of its own, so its answer rests entirely on the
     * context.
     */
    @GET
    @Path("/is_session_valid")
    @Produces({"application/json"})
    public Response isSessionValid(@Context SecurityContext securityContext, @Context UriInfo uriInfo,
            @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        AuthApiService.Context context =
                new AuthApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.isSessionValid(context);
    }

    /**
     * POST /v2/auth/set_password binds the whole request body to the password String.
     */
    @POST
    @Path("/set_password")
    @Consumes({"application/json"})
    public Response setPassword(String password, @Context SecurityContext securityContext, @Context UriInfo uriInfo,
            @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        AuthApiService.Context context =
                new AuthApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.setPassword(password, context);
    }

    /**
     * GET /v2/auth/is_first_time_use: the Java name differs from the path, so searching for the
     * path text will not find this method by name.
     */
    @GET
    @Path("/is_first_time_use")
    @Produces({"application/json"})
    public Response firstTimeUse(@Context SecurityContext securityContext, @Context UriInfo uriInfo,
            @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        AuthApiService.Context context =
                new AuthApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.firstTimeUse(context);
    }
}

/*
 * Exposes user and group administration as REST operations under /v1/admin. Every resource method
 * does the same two steps. It wraps the four objects the JAX-RS runtime injects for the request
 * into a fresh AdminApiService.Context. It then passes that, with the query parameter or JSON
 * body, to the delegate and returns its Response as is. No validation, authorization check or
 * state lives here; all of it belongs to the AdminApiService implementation given at construction,
 * and a NotFoundException thrown by the delegate propagates unchanged.
 */
package nl.raldarel.bics2.api;

import io.swagger.annotations.Api;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.DELETE;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.PUT;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.SecurityContext;
import jakarta.ws.rs.core.UriInfo;

import java.util.Objects;

import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.Group;
import nl.raldarel.bics2.api.model.User;

/**
 * Administration of local users and groups.
 */
@Path("/v1/admin")
@Api(description = "the Admin API")
public class AdminApi {
    /**
     * Set once in the constructor and never replaced; every endpoint below forwards to it.
     */
    private final AdminApiService delegate;

    public AdminApi(AdminApiService delegate) {
        // Fails fast with a NullPointerException when no service is given, so the forwarding
        // methods never need to check delegate for null.
        this.delegate = Objects.requireNonNull(delegate);
    }

    /**
     * Answers GET /v1/admin/users. A missing language query parameter reaches the service as null.
     * A value that does not convert to an ELanguage is rejected by the JAX-RS runtime before this
     * method runs.
     */
    @GET
    @Path("/users")
    @Produces({"application/json"})
    public Response getUsers(@QueryParam("language") ELanguage language, @Context SecurityContext securityContext,
            @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        // A new Context is built on every call, so no request's injected objects are carried over
        // into another request.
        AdminApiService.Context context =
                new AdminApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.getUsers(language, context);
    }

    @PUT
    @Path("/user")
    @Consumes({"application/json"})
    public Response saveUser(User user, @Context SecurityContext securityContext, @Context UriInfo uriInfo,
            @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        AdminApiService.Context context =
                new AdminApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.saveUser(user, context);
    }

    /**
     * DELETE /v1/admin/user?username=... passes the value on as is. Leaving the parameter out
     * gives null, while an empty username= gives an empty string.
     */
    @DELETE
    @Path("/user")
    public Response deleteUser(@QueryParam("username") String username, @Context SecurityContext securityContext,
            @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        AdminApiService.Context context =
                new AdminApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.deleteUser(username, context);
    }

    /**
     * GET /v1/admin/authorizations carries no input besides the request context.
     */
    @GET
    @Path("/authorizations")
    @Produces({"application/json"})
    public Response getAuthorizations(@Context SecurityContext securityContext, @Context UriInfo uriInfo,
            @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        AdminApiService.Context context =
                new AdminApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.getAuthorizations(context);
    }

    @GET
    @Path("/groups")
    @Produces({"application/json"})
    public Response getGroups(@Context SecurityContext securityContext, @Context UriInfo uriInfo,
            @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        AdminApiService.Context context =
                new AdminApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.getGroups(context);
    }

    /**
     * Same pattern as saveUser, with a Group read from the JSON body.
     */
    @PUT
    @Path("/group")
    @Consumes({"application/json"})
    public Response saveGroup(Group group, @Context SecurityContext securityContext, @Context UriInfo uriInfo,
            @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        AdminApiService.Context context =
                new AdminApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.saveGroup(group, context);
    }

    /**
     * The group to delete is named by the name query parameter, not by a body; an absent parameter
     * is passed on as null.
     */
    @DELETE
    @Path("/group")
    public Response deleteGroup(@QueryParam("name") String name, @Context SecurityContext securityContext,
            @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        AdminApiService.Context context =
                new AdminApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.deleteGroup(name, context);
    }
}

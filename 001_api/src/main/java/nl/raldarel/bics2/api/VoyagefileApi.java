/*
 * A JAX-RS resource under /v2/voyagefile that serves four operations: getting a new voyage file,
 * reading one by integer id, saving one, and copying one. Each method builds a
 * VoyagefileApiService.Context from the injected request objects and returns the delegate's
 * Response unchanged. Status codes and headers are chosen entirely by the delegate; nothing in
 * this class sets them.
 */
package nl.raldarel.bics2.api;

import io.swagger.annotations.Api;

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

import nl.raldarel.bics2.api.model.CopyFileRequest;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.VoyageFile;

/**
 * Reading, saving and copying voyage files. A new file is answered with 201 and its location /v2/voyagefile/file/{id}.
 */
@Path("/v2/voyagefile")
@Api(description = "the Voyagefile API")
public class VoyagefileApi {
    /**
     * The delegate is final and set once; every endpoint forwards to it.
     */
    private final VoyagefileApiService delegate;

    public VoyagefileApi(VoyagefileApiService delegate) {
        this.delegate = Objects.requireNonNull(delegate);
    }

    /**
     * /new and /file/{id} are separate paths, so the text "new" is never parsed as an id.
     */
    @GET
    @Path("/new")
    @Produces({"application/json"})
    public Response getNewVoyagefile(@QueryParam("language") ELanguage language,
            @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
            @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        VoyagefileApiService.Context context =
                new VoyagefileApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.getNewVoyagefile(language, context);
    }

    @GET
    @Path("/file/{id}")
    @Produces({"application/json"})
    public Response getVoyagefile(@PathParam("id") Integer id, @QueryParam("language") ELanguage language,
            @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
            @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        VoyagefileApiService.Context context =
                new VoyagefileApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.getVoyagefile(id, language, context);
    }

    @POST
    @Path("/file")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    public Response saveVoyagefile(@QueryParam("softvalidation") Boolean softvalidation,
            @QueryParam("language") ELanguage language, VoyageFile voyageFile,
            @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
            @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        VoyagefileApiService.Context context =
                new VoyagefileApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.saveVoyagefile(softvalidation, language, voyageFile, context);
    }

    @POST
    @Path("/copy/{id}")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    public Response copyVoyagefile(@PathParam("id") Integer id, @QueryParam("language") ELanguage language,
            CopyFileRequest copyFileRequest, @Context SecurityContext securityContext, @Context UriInfo uriInfo,
            @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        VoyagefileApiService.Context context =
                new VoyagefileApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.copyVoyagefile(id, language, copyFileRequest, context);
    }
}

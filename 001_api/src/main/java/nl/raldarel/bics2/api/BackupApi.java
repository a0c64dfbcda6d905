/*
 * Serves configuration backup download and restore under /v1/backup. createBackup forwards only
 * the request context, while restoreBackup also passes the uploaded file. In both cases a fresh
 * BackupApiService.Context is built and the delegate's Response is returned unchanged.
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
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.SecurityContext;
import jakarta.ws.rs.core.UriInfo;

import java.io.File;
import java.util.Objects;

import org.glassfish.jersey.media.multipart.FormDataParam;

/**
 * Backup of the configuration as a zip file, and its restore from an uploaded zip.
 */
@Path("/v1/backup")
@Api(description = "the Backup API")
public class BackupApi {
    /**
     * Set once; all backup and restore work happens in this service.
     */
    private final BackupApiService delegate;

    public BackupApi(BackupApiService delegate) {
        // A null service fails here with a NullPointerException instead of on the first request.
        this.delegate = Objects.requireNonNull(delegate);
    }

    @GET
    @Path("/create")
    public Response createBackup(@Context SecurityContext securityContext, @Context UriInfo uriInfo,
            @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        BackupApiService.Context context =
                new BackupApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.createBackup(context);
    }

    /**
     * POST /v1/backup/restore accepts multipart form data. Jersey's multipart support binds the
     * form part named file to a File, which is passed on uninspected.
     */
    @POST
    @Path("/restore")
    @Consumes({MediaType.MULTIPART_FORM_DATA})
    @Produces({"application/json"})
    public Response restoreBackup(@FormDataParam("file") File file, @Context SecurityContext securityContext,
            @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        BackupApiService.Context context =
                new BackupApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.restoreBackup(file, context);
    }
}

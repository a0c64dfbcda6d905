/*
 * Lets the client read and replace the list of additional recipients at
 * /v1/config/additional_recipients. Both methods share that path and are told apart only by HTTP
 * method, GET or PUT. Each builds a ConfigApiService.Context and returns the delegate's Response
 * unchanged.
 */
package nl.raldarel.bics2.api;

import io.swagger.annotations.Api;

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

import java.util.List;
import java.util.Objects;

import nl.raldarel.bics2.api.model.AdditionalRecipient;

/**
 * Configuration the SPA user maintains: the additional recipients of messages.
 */
@Path("/v1/config")
@Api(description = "the Config API")
public class ConfigApi {
    /**
     * Set in the constructor and used by both endpoints.
     */
    private final ConfigApiService delegate;

    public ConfigApi(ConfigApiService delegate) {
        // Guards against a null service with a NullPointerException at construction time.
        this.delegate = Objects.requireNonNull(delegate);
    }

    /**
     * GET answers in JSON and has no input besides the request context.
     */
    @GET
    @Path("/additional_recipients")
    @Produces({"application/json"})
    public Response getAdditionalRecipients(@Context SecurityContext securityContext, @Context UriInfo uriInfo,
            @Context HttpHeaders httpHeaders, @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        ConfigApiService.Context context =
                new ConfigApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.getAdditionalRecipients(context);
    }

    @PUT
    @Path("/additional_recipients")
    @Consumes({"application/json"})
    public Response updateAdditionalRecipients(List<AdditionalRecipient> additionalRecipients,
            @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
            @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        ConfigApiService.Context context =
                new ConfigApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.updateAdditionalRecipients(additionalRecipients, context);
    }
}

/*
 * A single GET resource at /v1/translations. It wraps the injected request objects in a
 * TranslationsApiService.Context and returns the delegate's Response unchanged.
 */
package nl.raldarel.bics2.api;

import io.swagger.annotations.Api;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.GET;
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

/**
 * The translation table of the SPA, reachable without a session.
 */
@Path("/v1/translations")
@Api(description = "the Translations API")
public class TranslationsApi {
    private final TranslationsApiService delegate;

    public TranslationsApi(TranslationsApiService delegate) {
        // A null delegate is rejected with a NullPointerException when the resource is
        // constructed.
        this.delegate = Objects.requireNonNull(delegate);
    }

    @GET
    @Produces({"application/json"})
    public Response getTranslations(@QueryParam("language") ELanguage language,
            @Context SecurityContext securityContext, @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
            @Context HttpServletResponse servletResponse)
            throws NotFoundException {
        TranslationsApiService.Context context =
                new TranslationsApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);
        return delegate.getTranslations(language, context);
    }
}

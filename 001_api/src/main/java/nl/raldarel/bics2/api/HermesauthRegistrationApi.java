/*
 * Exposes two JAX-RS endpoints under /v1/hermesauth that begin and complete a registration. Each
 * resource method wraps the request objects the runtime injects into a
 * HermesauthRegistrationApiService.Context. It then passes its input plus that context to the
 * delegate and returns whatever Response the delegate builds, with no validation or mapping done
 * here.
 */
package nl.raldarel.bics2.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.FormParam;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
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

@Path("/v1/hermesauth")
@Api(description = "the HermesauthRegistration API")
public class HermesauthRegistrationApi  {
   /**
    * Service implementation that both endpoints forward to; it is set once in the constructor and
    * never replaced.
    */
   private final HermesauthRegistrationApiService delegate;

   public HermesauthRegistrationApi(HermesauthRegistrationApiService delegate) {
      // Rejecting null here makes a missing delegate fail when the resource is created rather than
      // on the first request.
      this.delegate = Objects.requireNonNull(delegate);
   }

   /**
    * Reads only the form field named data from a form-encoded POST body; if that field is absent
    * the delegate receives null.
    */
   @POST
   
   @Path("/finish-registration")
   @Consumes({ "application/x-www-form-urlencoded" })
   public Response finishRegistration(@ApiParam("")@FormParam(value = "data")  String data,
      @Context SecurityContext securityContext,  @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       HermesauthRegistrationApiService.Context ctx = 
           new HermesauthRegistrationApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);

       return delegate.finishRegistration(data, ctx);
   }

   /**
    * The language query parameter is converted to ELanguage by the runtime. allowableValues only
    * documents NL, EN, DE and FR, and a request without the parameter reaches the delegate with
    * null.
    */
   @GET
   
   @Path("/start-registration")
   @Produces({ "application/xml" })
   public Response startRegistration(@ApiParam(value = "", allowableValues = "NL, EN, DE, FR")@QueryParam("language")  ELanguage language,
      @Context SecurityContext securityContext,  @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       HermesauthRegistrationApiService.Context ctx = 
           new HermesauthRegistrationApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);

       return delegate.startRegistration(language, ctx);
   }
}

/*
 * Routes eight /v1/homeaccount endpoints to an injected HomeaccountApiService. Every method builds
 * a HomeaccountApiService.Context from the request objects injected by JAX-RS and returns the
 * delegate's Response unchanged, so the service decides all status codes and bodies. JSON request
 * bodies are turned into model objects by the runtime's entity provider before a method runs. Four
 * of the GET methods take no input besides the Context.
 */
package nl.raldarel.bics2.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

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

import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.HomeAccount;
import nl.raldarel.bics2.api.model.PrivacyStatement;

@Path("/v1/homeaccount")
@Api(description = "the Homeaccount API")
public class HomeaccountApi  {
   /**
    * Fixed at construction; each of the eight endpoints forwards to it.
    */
   private final HomeaccountApiService delegate;

   public HomeaccountApi(HomeaccountApiService delegate) {
      // Fails fast with NullPointerException if no service is supplied, instead of failing on the
      // first request.
      this.delegate = Objects.requireNonNull(delegate);
   }

   /**
    * The JSON body is bound to a plain Object and passed on uninspected; required = true is
    * Swagger documentation and is not enforced by this method.
    */
   @POST
   
   @Path("/create_demo_home_account")
   @Consumes({ "application/json" })
   public Response createDemoHomeAccount(@ApiParam(value = "", required = true) Object dummy,
      @Context SecurityContext securityContext,  @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       // A new Context is built on every call because the injected objects belong to the current
       // request only.
       HomeaccountApiService.Context ctx = 
           new HomeaccountApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);

       return delegate.createDemoHomeAccount(dummy, ctx);
   }

   /**
    * language comes from the query string and is converted to ELanguage by the runtime; a request
    * without it still reaches the delegate, with null, despite required = true.
    */
   @GET
   
   @Path("/get_address_for_home_account")
   @Produces({ "application/json" })
   public Response getAddressForHomeAccount(@ApiParam(value = "", required = true, allowableValues = "NL, EN, DE, FR")@QueryParam("language")  ELanguage language,
      @Context SecurityContext securityContext,  @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       HomeaccountApiService.Context ctx = 
           new HomeaccountApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);

       return delegate.getAddressForHomeAccount(language, ctx);
   }

   /**
    * Takes no input besides the Context, so anything that selects the data has to come from the
    * request objects it holds.
    */
   @GET
   
   @Path("/get_email_account_defaults")
   @Produces({ "application/json" })
   public Response getEmailAccountDefaults( @Context SecurityContext securityContext,
      @Context UriInfo uriInfo,  @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       HomeaccountApiService.Context ctx = 
           new HomeaccountApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);

       return delegate.getEmailAccountDefaults(ctx);
   }

   /**
    * Like getEmailAccountDefaults, the only input is the request context.
    */
   @GET
   
   @Path("/get_home_account")
   @Produces({ "application/json" })
   public Response getHomeAccount( @Context SecurityContext securityContext,  @Context UriInfo uriInfo,
      @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       HomeaccountApiService.Context ctx = 
           new HomeaccountApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);

       return delegate.getHomeAccount(ctx);
   }

   /**
    * reportingId is the decoded last path segment, so GET
    * /v1/homeaccount/get_meta_for_reporting_id/abc passes "abc"; a request ending at the slash
    * does not match this route.
    */
   @GET
   
   @Path("/get_meta_for_reporting_id/{reportingId}")
   @Produces({ "application/json" })
   public Response getMetaForReportingId(@ApiParam(value = "", required = true)@PathParam("reportingId")  String reportingId,
      @Context SecurityContext securityContext,  @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       HomeaccountApiService.Context ctx = 
           new HomeaccountApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);

       return delegate.getMetaForReportingId(reportingId, ctx);
   }

   /**
    * No parameters beyond the Context; the reply is whatever Response the delegate returns.
    */
   @GET
   
   @Path("/get_privacystatement")
   @Produces({ "application/json" })
   public Response getPrivacystatement( @Context SecurityContext securityContext,  @Context UriInfo uriInfo,
      @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       HomeaccountApiService.Context ctx = 
           new HomeaccountApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);

       return delegate.getPrivacystatement(ctx);
   }

   @POST
   
   @Path("/set_privacystatement")
   @Consumes({ "application/json" })
   public Response setPrivacystatement(@ApiParam(value = "", required = true) PrivacyStatement privacyStatement,
      @Context SecurityContext securityContext,  @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       HomeaccountApiService.Context ctx = 
           new HomeaccountApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);

       return delegate.setPrivacystatement(privacyStatement, ctx);
   }

   /**
    * Same pattern as setPrivacystatement, with the body bound to HomeAccount instead.
    */
   @POST
   
   @Path("/update_home_account")
   @Consumes({ "application/json" })
   public Response updateHomeAccount(@ApiParam(value = "", required = true) HomeAccount homeAccount,
      @Context SecurityContext securityContext,  @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       HomeaccountApiService.Context ctx = 
           new HomeaccountApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);

       return delegate.updateHomeAccount(homeAccount, ctx);
   }
}

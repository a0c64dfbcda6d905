/*
 * Maps six /v1/personal endpoints for addresses and hulls onto an injected PersonalApiService. GET
 * lists all items of one kind in a language, DELETE removes one by the id query parameter, and PUT
 * stores one sent as JSON. The singular paths /address and /hull are each shared by a DELETE and a
 * PUT, and JAX-RS picks the method by HTTP verb. Each method builds a PersonalApiService.Context
 * from the request objects and returns the delegate's Response as is.
 */
package nl.raldarel.bics2.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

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

import nl.raldarel.bics2.api.model.Address;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.Hull;

@Path("/v1/personal")
@Api(description = "the Personal API")
public class PersonalApi  {
   /**
    * Service that all six endpoints forward to; it is set once at construction.
    */
   private final PersonalApiService delegate;

   public PersonalApi(PersonalApiService delegate) {
      // Fails with NullPointerException on a null service, so a resource never exists without one.
      this.delegate = Objects.requireNonNull(delegate);
   }

   /**
    * language is converted from the query string to ELanguage by the runtime; required = true is
    * not enforced, so a missing value reaches the delegate as null.
    */
   @GET
   
   @Path("/addresses")
   @Produces({ "application/json" })
   public Response getAllAddresses(@ApiParam(value = "", required = true, allowableValues = "NL, EN, DE, FR")@QueryParam("language")  ELanguage language,
      @Context SecurityContext securityContext,  @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       PersonalApiService.Context ctx = 
           new PersonalApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);

       return delegate.getAllAddresses(language, ctx);
   }

   /**
    * Same language handling as getAllAddresses, forwarded to getAllHulls.
    */
   @GET
   
   @Path("/hulls")
   @Produces({ "application/json" })
   public Response getAllHulls(@ApiParam(value = "", required = true, allowableValues = "NL, EN, DE, FR")@QueryParam("language")  ELanguage language,
      @Context SecurityContext securityContext,  @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       PersonalApiService.Context ctx = 
           new PersonalApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);

       return delegate.getAllHulls(language, ctx);
   }

   /**
    * The id is read from the query string, not the path; for example, DELETE
    * /v1/personal/address?id=42 passes "42", and without it the delegate gets null.
    */
   @DELETE
   
   @Path("/address")
   @Produces({ "application/json" })
   public Response removeAddress(@ApiParam(value = "", required = true)@QueryParam("id")  String id,
      @Context SecurityContext securityContext,  @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       PersonalApiService.Context ctx = 
           new PersonalApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);

       return delegate.removeAddress(id, ctx);
   }

   /**
    * Same id handling as removeAddress, on the /hull path.
    */
   @DELETE
   
   @Path("/hull")
   @Produces({ "application/json" })
   public Response removeHull(@ApiParam(value = "", required = true)@QueryParam("id")  String id,
      @Context SecurityContext securityContext,  @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       PersonalApiService.Context ctx = 
           new PersonalApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);

       return delegate.removeHull(id, ctx);
   }

   @PUT
   
   @Path("/address")
   @Consumes({ "application/json" })
   @Produces({ "application/json" })
   public Response setAddress(@ApiParam(value = "", required = true) Address address,
      @Context SecurityContext securityContext,  @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       PersonalApiService.Context ctx = 
           new PersonalApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);

       return delegate.setAddress(address, ctx);
   }

   /**
    * Same pattern as setAddress, with the body bound to Hull.
    */
   @PUT
   
   @Path("/hull")
   @Consumes({ "application/json" })
   @Produces({ "application/json" })
   public Response setHull(@ApiParam(value = "", required = true) Hull hull,
      @Context SecurityContext securityContext,  @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       PersonalApiService.Context ctx = 
           new PersonalApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);

       return delegate.setHull(hull, ctx);
   }
}

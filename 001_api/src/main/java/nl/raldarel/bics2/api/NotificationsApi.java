/*
 * Exposes two /v2/notifications endpoints: a GET under /user that takes a language, and a PUT
 * under /dismiss that takes a JSON list of notifications. Both wrap the injected request objects
 * in a NotificationsApiService.Context and return the delegate's Response unchanged.
 */
package nl.raldarel.bics2.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.Consumes;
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

import java.util.List;
import java.util.Objects;

import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.Notification;

@Path("/v2/notifications")
@Api(description = "the Notifications API")
public class NotificationsApi  {
   /**
    * Service that both endpoints forward to; it is fixed at construction.
    */
   private final NotificationsApiService delegate;

   public NotificationsApi(NotificationsApiService delegate) {
      // A null delegate is rejected with NullPointerException here rather than on the first
      // request.
      this.delegate = Objects.requireNonNull(delegate);
   }

   /**
    * The JSON array body becomes a List<Notification>. An empty array yields an empty list, and
    * nothing here checks its size or contents.
    */
   @PUT
   
   @Path("/dismiss")
   @Consumes({ "application/json" })
   public Response dismissNotifications(@ApiParam(value = "Notifications to dismiss." ,required=true ) List<Notification> notification,
      @Context SecurityContext securityContext,  @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       NotificationsApiService.Context ctx =
           new NotificationsApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);

       return delegate.dismissNotifications(notification, ctx);
   }

   /**
    * language comes from the query string; required = true only documents it, so a missing value
    * arrives at the delegate as null.
    */
   @GET
   
   @Path("/user")
   @Produces({ "application/json" })
   public Response getUserNotifications(@ApiParam(value = "", required = true, allowableValues = "NL, EN, DE, FR")@QueryParam("language")  ELanguage language,
      @Context SecurityContext securityContext,  @Context UriInfo uriInfo, @Context HttpHeaders httpHeaders,
      @Context HttpServletResponse servletResponse) throws NotFoundException {
       NotificationsApiService.Context ctx = 
           new NotificationsApiService.Context(uriInfo, httpHeaders, servletResponse, securityContext);

       return delegate.getUserNotifications(language, ctx);
   }
}

package nl.raldarel.bics2.applic.spa.rest.exception;

import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.ext.ExceptionMapper;
import jakarta.ws.rs.ext.Provider;

import nl.raldarel.bics2.api.model.EErrorMessage;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Maps the rest of the throwables that could happen to a HTTP INTERNAL server error while logging everything.
 *
 * <p>nl.raldarel.bics2.applic.spa.rest.exception.SpaThrowableMapper</p>
 */
@Provider
public final class SpaThrowableMapper implements ExceptionMapper<Throwable> {

    private static final Logger LOG = Log.getLogger();

    /**
     * JAX-RS picks the mapper closest to the thrown type, so this one only receives what the more
     * specific Spa exception mappers do not match.
     */
    @Override
    public Response toResponse(final Throwable exception) {
        // JAX-RS errors such as 404 and 405 keep their own response.
        if (exception instanceof WebApplicationException webException) {
            return webException.getResponse();
        }
        LOG.error("Unhandled exception in SPA service", exception);
        Response.StatusType status = Response.Status.INTERNAL_SERVER_ERROR;

        // The original exception is never sent. The body is UNEXPECTED_ERROR.
        return Response.status(status).entity(EErrorMessage.UNEXPECTED_ERROR).build();
    }

}

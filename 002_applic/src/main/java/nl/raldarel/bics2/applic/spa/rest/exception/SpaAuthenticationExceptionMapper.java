/*
 * Turns a SpaAuthenticationException raised in the SPA REST layer into an empty 403 Forbidden
 * response, logging the exception first.
 */
package nl.raldarel.bics2.applic.spa.rest.exception;

import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.ext.ExceptionMapper;
import jakarta.ws.rs.ext.Provider;

import nl.raldarel.bics2.applic.spa.SpaAuthenticationException;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Maps authentication problems to HTTP Forbidden.
 *
 * <p>nl.raldarel.bics2.applic.spa.rest.exception.SpaAuthenticationExceptionMapper</p>
 */
@Provider
public final class SpaAuthenticationExceptionMapper implements ExceptionMapper<SpaAuthenticationException> {

    private static final Logger LOG = Log.getLogger();

    @Override
    public Response toResponse(final SpaAuthenticationException e) {
        // Logged at error level with its stack trace, because the response body carries no detail
        // at all.
        LOG.error("Authentication error in SPA service", e);
        return Response.status(Response.Status.FORBIDDEN).build();
    }

}

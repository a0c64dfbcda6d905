package nl.raldarel.bics2.applic.spa.rest.exception;

import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.ext.ExceptionMapper;
import jakarta.ws.rs.ext.Provider;

import nl.raldarel.bics2.applic.spa.SpaGenericException;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Maps the Generic exceptions to the generic error status with the error message in the entity.
 *
 * <p>nl.raldarel.bics2.applic.spa.rest.exception.SpaGenericExceptionMapper</p>
 */
@Provider
public final class SpaGenericExceptionMapper implements ExceptionMapper<SpaGenericException> {

    private static final Logger LOG = Log.getLogger();

    @Override
    public Response toResponse(final SpaGenericException e) {
        // Logged at info rather than error. The status comes from
        // EHttpErrorMessages.GENERIC_ERROR, and the body holds only getErrorMessage(), never the
        // stack trace.
        LOG.info("Validation exception in SPA service", e);
        return Response.status(EHttpErrorMessages.GENERIC_ERROR).entity(e.getErrorMessage()).build();
    }

}

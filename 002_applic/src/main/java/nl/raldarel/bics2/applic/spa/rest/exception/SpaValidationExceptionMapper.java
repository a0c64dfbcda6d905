package nl.raldarel.bics2.applic.spa.rest.exception;

import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.ext.ExceptionMapper;
import jakarta.ws.rs.ext.Provider;

import nl.raldarel.bics2.applic.spa.SpaValidationException;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Maps the validation exceptions that could happen to the validation error status with the error message in the
 * entity.
 *
 * <p>nl.raldarel.bics2.applic.spa.rest.exception.SpaValidationExceptionMapper</p>
 */
@Provider
public final class SpaValidationExceptionMapper implements ExceptionMapper<SpaValidationException> {

    private static final Logger LOG = Log.getLogger();

    @Override
    public Response toResponse(final SpaValidationException e) {
        // Logged at info, unlike the 403 and 500 mappers. The status is
        // EHttpErrorMessages.VALIDATION_ERROR, and the body is only getErrorMessage().
        LOG.info("Validation exception in SPA service", e);
        return Response.status(EHttpErrorMessages.VALIDATION_ERROR).entity(e.getErrorMessage()).build();
    }

}

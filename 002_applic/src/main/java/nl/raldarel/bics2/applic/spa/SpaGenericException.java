/*
 * Unchecked exception that carries one EErrorMessage, which handlers read back through
 * getErrorMessage; the exception text embeds that value's string form.
 */
package nl.raldarel.bics2.applic.spa;

import nl.raldarel.bics2.api.model.EErrorMessage;

public final class SpaGenericException extends RuntimeException {

    private final EErrorMessage message;

    public SpaGenericException(EErrorMessage errorMessage) {
        super("error message: " + errorMessage);
        this.message = errorMessage;
    }

    public EErrorMessage getErrorMessage() {
        return message;
    }
}

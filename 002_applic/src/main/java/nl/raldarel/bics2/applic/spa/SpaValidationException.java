/*
 * Unchecked validation exception that always holds an EErrorMessage for the SPA side. The public
 * constructors take a common IErrorMessage and convert it through ErrorMessageMapper.toSpa, while
 * ofErrorMessage wraps an EErrorMessage directly through the private constructor.
 */
package nl.raldarel.bics2.applic.spa;

import nl.raldarel.bics2.api.model.EErrorMessage;
import nl.raldarel.bics2.applic.spa.file.convert.ErrorMessageMapper;
import nl.raldarel.bics2.common.type.IErrorMessage;

public final class SpaValidationException extends RuntimeException {

    private final EErrorMessage message;

    public SpaValidationException(String msg, IErrorMessage errorMessage) {
        this(msg, ErrorMessageMapper.toSpa(errorMessage));
    }

    public SpaValidationException(String msg, IErrorMessage errorMessage, Throwable cause) {
        // This message text uses the original error's getMessage, whereas the other constructors
        // embed the converted value's string form.
        super(msg + ", error message: " + errorMessage.getMessage(), cause);
        this.message = ErrorMessageMapper.toSpa(errorMessage);
    }

    private SpaValidationException(String msg, EErrorMessage errorMessage) {
        super(msg + ", error message: " + errorMessage);
        this.message = errorMessage;
    }

    public static SpaValidationException ofErrorMessage(String msg, EErrorMessage errorMessage) {
        return new SpaValidationException(msg, errorMessage);
    }

    public EErrorMessage getErrorMessage() {
        return message;
    }
}

/*
 * Carries an IErrorMessage as the machine-readable reason for rejected data, while the exception
 * message holds that error's text plus any extra values.
 */
package nl.raldarel.bics2.common;

import java.io.Serializable;
import java.util.Arrays;

import nl.raldarel.bics2.common.type.IErrorMessage;

/**
 * Signals that data is not valid. The error tells what is wrong; the additional info, such as the
 * offending value, is appended to the message.
 */
public final class ValidationException extends Exception {

    private static final long serialVersionUID = 1L;

    private final IErrorMessage error;

    /**
     * @param error the validation error
     * @param info additional information, may be empty
     */
    public ValidationException(final IErrorMessage error, final Serializable... info) {
        // With no info the message is the bare error text; otherwise the values follow after a
        // space in Arrays.toString form, so info ("X1", 5) gives "<text> [X1, 5]". A null error
        // throws NullPointerException here.
        super(info.length == 0 ? error.getMessage() : error.getMessage() + " " + Arrays.toString(info));
        this.error = error;
    }

    /**
     * @return the validation error
     */
    public IErrorMessage getError() {
        return error;
    }
}

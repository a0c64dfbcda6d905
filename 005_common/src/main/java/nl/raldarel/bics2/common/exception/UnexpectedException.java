/*
 * Unchecked exception for states the program does not expect, optionally wrapping the cause that
 * revealed them.
 */
package nl.raldarel.bics2.common.exception;

/**
 * Thrown when something happens that should not.
 */
public class UnexpectedException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public UnexpectedException(String message) {
        super(message);
    }

    public UnexpectedException(String message, Throwable cause) {
        super(message, cause);
    }
}

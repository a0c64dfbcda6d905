/*
 * Unchecked exception for failed remote communication; the two-argument form keeps the underlying
 * cause for stack traces.
 */
package nl.raldarel.bics2.common.exception;

/**
 * Thrown when communication with a remote service fails.
 */
public class CommunicationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public CommunicationException(String message) {
        super(message);
    }

    public CommunicationException(String message, Throwable cause) {
        super(message, cause);
    }
}

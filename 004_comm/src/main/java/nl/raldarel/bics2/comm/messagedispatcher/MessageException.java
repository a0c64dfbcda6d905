/*
 * Checked base exception of the sending and retrieval clients. MessageRetrievalTask catches it,
 * logs it and waits for its next run.
 */
package nl.raldarel.bics2.comm.messagedispatcher;

/**
 * Sending or retrieving a message failed; worth a retry unless a subclass tells otherwise.
 */
public class MessageException extends Exception {

    private static final long serialVersionUID = 1L;

    public MessageException(final String message) {
        super(message);
    }

    public MessageException(final Throwable cause) {
        super(cause);
    }

    public MessageException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * @return the error text that is reported to the application
     */
    public String getErrorMessage() {
        // When the exception is built from a cause alone, this text is the cause's toString.
        return getMessage();
    }
}

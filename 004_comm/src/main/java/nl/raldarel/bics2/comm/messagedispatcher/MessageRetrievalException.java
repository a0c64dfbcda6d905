package nl.raldarel.bics2.comm.messagedispatcher;

/**
 * Fetching or deleting a received message failed.
 */
public class MessageRetrievalException extends MessageException {

    private static final long serialVersionUID = 1L;

    public MessageRetrievalException(final String message, final Throwable cause) {
        super(message, cause);
    }
}

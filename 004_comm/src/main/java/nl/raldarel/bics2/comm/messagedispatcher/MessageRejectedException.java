package nl.raldarel.bics2.comm.messagedispatcher;

/**
 * The message service rejected the message; sending it again does not help.
 */
public class MessageRejectedException extends MessageException {

    private static final long serialVersionUID = 1L;

    public MessageRejectedException(final String message) {
        super(message);
    }
}

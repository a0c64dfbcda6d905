/*
 * MessageException subtype for refused sender authentication; getErrorMessage returns its message
 * text unchanged.
 */
package nl.raldarel.bics2.comm.messagedispatcher;

/**
 * The message service did not accept the authentication of the sender.
 */
public class MessageAuthenticationException extends MessageException {

    private static final long serialVersionUID = 1L;

    public MessageAuthenticationException(final String message) {
        super(message);
    }
}

/*
 * Checked exception that MessageExchangeHandler throws, before it saves anything, for a request
 * whose message id is already stored.
 */
package nl.raldarel.bics2.comm.messagedispatcher;

/**
 * A message with the same id was stored before.
 */
public final class DuplicateMessageException extends Exception {

    private static final long serialVersionUID = 1L;

    public DuplicateMessageException(final String message) {
        super(message);
    }
}

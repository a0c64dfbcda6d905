/*
 * Checked exception for a refused configuration update, built either from a message or by wrapping
 * the failure that caused it.
 */
package nl.raldarel.bics2.config.persistence.access;

/**
 * A configuration update that could not be stored, e.g. because an item is invalid.
 */
public final class CMUpdateException extends Exception {

    private static final long serialVersionUID = 1L;

    public CMUpdateException(String message) {
        super(message);
    }

    public CMUpdateException(Throwable cause) {
        super(cause);
    }
}

/*
 * Checked exception thrown by the update facade when a step is refused; the message names the
 * reference type concerned.
 */
package nl.raldarel.bics2.refdata.persistence.access;

/**
 * The stored reference data is not in a state that allows the requested update step.
 */
public final class ReferenceException extends Exception {

    private static final long serialVersionUID = 1L;

    public ReferenceException(String message) {
        super(message);
    }
}

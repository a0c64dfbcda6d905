/*
 * Checked exception that wraps any failure of a cone calculation together with its cause.
 */
package nl.raldarel.bics2.conecalc.api;

public final class ConeCalculationException extends Exception {

    public ConeCalculationException(final String message, final Throwable cause) {
        super(message, cause);
    }

}

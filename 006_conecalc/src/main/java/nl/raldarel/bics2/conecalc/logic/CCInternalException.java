/*
 * Unchecked failure raised inside the calculation; calculate wraps it, keeping its message.
 */
package nl.raldarel.bics2.conecalc.logic;

public class CCInternalException extends RuntimeException {

    public CCInternalException(final String message) {
        super(message);
    }
}

/*
 * Checked exception that carries an HTTP status code next to its message.
 */
package nl.raldarel.bics2.referencedata.api;

/**
 * A requested resource that does not exist; code is the HTTP status to answer with.
 */
public class NotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Not checked against any range here; the thrower supplies it.
     */
    private final int code;

    public NotFoundException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

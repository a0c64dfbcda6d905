package nl.raldarel.bics2.applic.export;

/**
 * Exception that is thrown in case of errors during PDF creation or stream
 * creation.
 */
public class PdfException extends Exception {

    /**
     * Creates an exception when PDF generation has failed.
     *
     * @param string The message that describes the failure.
     * @param cause  The cause of the failure.
     */
    public PdfException(String string, Throwable cause) {
        // The cause is kept so the underlying IOException stays in the stack trace.
        super(string, cause);
    }

}

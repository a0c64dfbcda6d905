/*
 * Checked exception, so callers must handle a failed download. Both constructors keep the cause.
 */
package nl.raldarel.bics2.refdata.importer;

/**
 * Reference data that could not be retrieved from the web service or not be read.
 */
public final class ReferenceDownloadException extends Exception {

    private static final long serialVersionUID = 1L;

    public ReferenceDownloadException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReferenceDownloadException(Throwable cause) {
        super(cause);
    }
}

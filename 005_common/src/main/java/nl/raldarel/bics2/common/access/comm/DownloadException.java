/*
 * Checked exception for downloads that keeps a message and, optionally, the underlying cause, so
 * the original failure stays in the stack trace.
 */
package nl.raldarel.bics2.common.access.comm;

/**
 * A download the server refused or whose content was wrong.
 */
public final class DownloadException extends Exception {

    private static final long serialVersionUID = 1L;

    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}

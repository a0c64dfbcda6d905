/*
 * Reports a non-2xx HTTP status as a checked exception. The status goes into the message text and
 * stays readable through getResponseCode.
 */
package nl.raldarel.bics2.comm.http;

/**
 * The HTTP server answered with a status other than 2xx.
 */
public final class HttpException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int responseCode;

    public HttpException(final int responseCode) {
        super("HTTP response code " + responseCode);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}

package nl.raldarel.bics2.applic.soapservice;

/**
 * Exception thrown by the AM SOAP Server at a non conform status.
 */

public class AMServiceException extends Exception {

	/**
	 * Carries only a message; no causing exception is kept.
	 */
	public AMServiceException(String message) {
		super(message);
	}
}

/*
 * Checked exception that carries an EBXErrorCode alongside the message, so a handler can report
 * the matching XML error code.
 */
package nl.raldarel.bics2.applic.io.bicsxml.file;

/**
 * Special exception type for capturing BICS Xml format errors.
 */
@SuppressWarnings("serial")
public final class BicsXmlException extends Exception
{

	/**
	 * May be null, because neither constructor checks it.
	 */
	private final EBXErrorCode errorCode;

	public BicsXmlException(EBXErrorCode errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public BicsXmlException(EBXErrorCode errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public EBXErrorCode getErrorCode() {
		return errorCode;
	}

}

/*
 * Holds a display text and an optional translation key, built only through its nested builder;
 * fields left unset stay null.
 */
package nl.raldarel.bics2.common.web.i18n;

/**
 * Internationalized message that we want to send to the front end.
 * 
 *
 */
public class I18nMessage {

	private final String message;

	private final String messageKey;

	public String getMessage() {
		return message;
	}

	public String getMessageKey() {
		return messageKey;
	}

	public static I18nMessageBuilder builder() {
		return new I18nMessageBuilder();
	}

	/**
	 * Private constructor
	 */
	private I18nMessage(String message, String messageKey) {
		this.message = message;
		this.messageKey = messageKey;
	}

	public static class I18nMessageBuilder {

		private String message;

		private String messageKey;

		public I18nMessageBuilder message(String message) {
			this.message = message;
			return this;
		}

		public I18nMessageBuilder messageKey(String messageKey) {
			this.messageKey = messageKey;
			return this;
		}

		/**
		 * Can be called with nothing set and then gives a message whose text and key are both
		 * null, as ResponseMessage does when there is no error code.
		 */
		public I18nMessage build() {
			return new I18nMessage(message, messageKey);
		}

		private I18nMessageBuilder() {
			// Private constructor
		}

	}

}

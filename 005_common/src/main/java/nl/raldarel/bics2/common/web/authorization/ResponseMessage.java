/*
 * Immutable result of a request, made only through its builder, which requires the success flag
 * and, on failure, an error code. toI18nMessage turns the error into the front-end message form:
 * the English text plus, for a fixed set of codes, a translation key.
 */
package nl.raldarel.bics2.common.web.authorization;

import com.google.common.base.Preconditions;

import java.math.BigInteger;
import java.util.List;

import nl.raldarel.bics2.common.web.i18n.I18nMessage;

public final class ResponseMessage {

	/**
	 * Only these codes get translation keys; any other code yields a message with text but no key.
	 */
	private static final List<Integer> ERROR_CODES_WITH_TRANSLATION = List.of(400, 500, 1001, 1002, 1003, 1004, 1006, 1007, 1008, 1100);

	private final BigInteger requestNr;

	private final boolean success;

	private final BigInteger errorCode;

	private final String errorEn;

	private final String errorNl;

	private final String username;

	private final String reportingId;

	public static ResponseMessageBuilder builder() {
		return new ResponseMessageBuilder();
	}

	public BigInteger getRequestNr() {
		return requestNr;
	}

	public boolean isSuccess() {
		return success;
	}

	/**
	 * Without an error code, both fields of the result are null. With code 1001 the key is
	 * HermesAuth.Error.Code.1001 and the text is errorEn; with code 1005, which is not in the
	 * list, the key is null.
	 */
	public I18nMessage toI18nMessage() {
		if (errorCode == null) {
			return I18nMessage.builder().build();
		} else {
			return I18nMessage
					.builder()
					.message(errorEn)
					.messageKey(ERROR_CODES_WITH_TRANSLATION.contains(errorCode.intValue()) ? "HermesAuth.Error.Code." + errorCode : null)
					.build();
		}
	}

	public String getUsername() {
		return username;
	}

	public String getReportingId() {
		return reportingId;
	}

	public static class ResponseMessageBuilder {

		private BigInteger requestNr;

		/**
		 * Boxed so that build can tell an unset flag (null) from false.
		 */
		private Boolean success;

		private BigInteger errorCode;

		private String errorEn;

		private String errorNl;

		private String username;

		private String reportingId;

		private ResponseMessageBuilder() {
			// Private constructor
		}

		public ResponseMessageBuilder requestNr(BigInteger requestNr) {
			this.requestNr = requestNr;
			return this;
		}

		public ResponseMessageBuilder success(boolean success) {
			this.success = success;
			return this;
		}

		public ResponseMessageBuilder errorCode(BigInteger errorCode) {
			this.errorCode = errorCode;
			return this;
		}

		public ResponseMessageBuilder errorEn(String errorEn) {
			this.errorEn = errorEn;
			return this;
		}

		public ResponseMessageBuilder errorNl(String errorNl) {
			this.errorNl = errorNl;
			return this;
		}

		public ResponseMessageBuilder username(String username) {
			this.username = username;
			return this;
		}

		public ResponseMessageBuilder reportingId(String reportingId) {
			this.reportingId = reportingId;
			return this;
		}

		/**
		 * Throws NullPointerException when success was never set, and IllegalArgumentException
		 * when success is false and no error code is given; a successful message may still carry
		 * an error code.
		 */
		public ResponseMessage build() {
			Preconditions.checkNotNull(success, "success must be set");
			if (!success) {
				Preconditions.checkArgument(errorCode != null, "on failure the error code must be set");
			}
			return new ResponseMessage(requestNr, success, errorCode, errorEn, errorNl, username, reportingId);
		}

	}

	private ResponseMessage(BigInteger requestNr, boolean success, BigInteger errorCode, String errorEn, String errorNl, String username, String reportingId) {
		this.requestNr = requestNr;
		this.success = success;
		this.errorCode = errorCode;
		this.errorEn = errorEn;
		this.errorNl = errorNl;
		this.username = username;
		this.reportingId = reportingId;
	}

}

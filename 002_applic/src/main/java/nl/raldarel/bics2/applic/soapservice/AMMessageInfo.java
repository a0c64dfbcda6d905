/*
 * Field-bound JAXB record that describes one sent message in SOAP replies. It holds the message
 * id, reporting unit, send and response times, notification type, provider name and operational
 * status, plus the message status and internal and external error details. Every field has a plain
 * getter and setter with no checks. messageId, reportingUnitId, notificationType, providerName and
 * status are marked required; the others are optional.
 */
package nl.raldarel.bics2.applic.soapservice;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.time.OffsetDateTime;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AMMessageInfo")
public final class AMMessageInfo {

	@XmlElement(name = "messageId", required = true)
	private String messageId;

	/**
	 * reportingUnitId is a primitive int, so when it is never set it reads as 0 rather than null
	 * and is still written.
	 */
	@XmlElement(name = "reportingUnitId" , required = true)
	private int reportingUnitId;

	/**
	 * Both dates are optional and stay null until set.
	 */
	@XmlElement(name = "sendDate")
	private OffsetDateTime sendDate;

	@XmlElement(name = "responseDate")
	private OffsetDateTime responseDate;

	@XmlElement(name = "notificationType", required = true)
	private String notificationType;

	@XmlElement(name = "providerName", required = true)
	private String providerName;

	/**
	 * Operational status is plain text here, not an enum, so any value passes unchecked.
	 */
	@XmlElement(name = "operationalStatus")
	private String operationalStatus;

	/**
	 * Uses the message status enum declared on IAMSoapService, the same type AMFileMessageStatus
	 * uses.
	 */
	@XmlElement(name = "status", required = true)
	private IAMSoapService.EAMMessageStatus status;

	/**
	 * The internal error message is kept apart from the external error message and code, which are
	 * set on their own; none of the three is required.
	 */
	@XmlElement(name = "internalErrorMessage")
	private String internalErrorMessage;


	@XmlElement(name = "externalErrorMessage")
	private String externalErrorMessage;

	@XmlElement(name = "externalErrorCode")
	private String externalErrorCode;



	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public int getReportingUnitId() {
		return reportingUnitId;
	}

	public void setReportingUnitId(int reportingUnitId) {
		this.reportingUnitId = reportingUnitId;
	}

	public OffsetDateTime getSendDate() {
		return sendDate;
	}

	public void setSendDate(OffsetDateTime sendDate) {
		this.sendDate = sendDate;
	}

	public OffsetDateTime getResponseDate() {
		return responseDate;
	}

	public void setResponseDate(OffsetDateTime responseDate) {
		this.responseDate = responseDate;
	}

	public String getNotificationType() {
		return notificationType;
	}

	public void setNotificationType(String notificationType) {
		this.notificationType = notificationType;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public String getOperationalStatus() {
		return operationalStatus;
	}

	public void setOperationalStatus(String operationalStatus) {
		this.operationalStatus = operationalStatus;
	}

	public IAMSoapService.EAMMessageStatus getStatus() {
		return status;
	}

	public void setStatus(IAMSoapService.EAMMessageStatus status) {
		this.status = status;
	}

	public String getInternalErrorMessage() {
		return internalErrorMessage;
	}

	public void setInternalErrorMessage(String internalErrorMessage) {
		this.internalErrorMessage = internalErrorMessage;
	}

	public String getExternalErrorMessage() {
		return externalErrorMessage;
	}

	public void setExternalErrorMessage(String externalErrorMessage) {
		this.externalErrorMessage = externalErrorMessage;
	}

	public String getExternalErrorCode() {
		return externalErrorCode;
	}

	public void setExternalErrorCode(String externalErrorCode) {
		this.externalErrorCode = externalErrorCode;
	}






}

/*
 * SOAP result holding the status of one message request and an internal error message, both marked
 * required in the schema. The fields are bound by field access and set only through the
 * two-argument constructor.
 */
package nl.raldarel.bics2.applic.soapservice;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * SOAP ETS: Status for a single message request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AMFileMessageStatus")
public final class AMFileMessageStatus {
	@XmlElement(name = "status", required = true)
	private IAMSoapService.EAMMessageStatus status;
	
	@XmlElement(name = "internalErrorMessage", required = true)
	private String internalErrorMessage;
	
	/**
	 * Leaves both fields null for JAXB to fill.
	 */
	public AMFileMessageStatus() {
	}

	public AMFileMessageStatus(IAMSoapService.EAMMessageStatus status, String internalErrorMessage) {
		this.status = status;
		this.internalErrorMessage = internalErrorMessage;
	}

	public IAMSoapService.EAMMessageStatus getStatus() {
		return status;
	}

	public String getInternalErrorMessage() {
		return internalErrorMessage;
	}

}

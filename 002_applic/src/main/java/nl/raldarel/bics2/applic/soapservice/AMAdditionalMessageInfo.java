/*
 * Field-bound JAXB carrier for optional extras sent with a reporting message upload: cancellation
 * details and the reporting point for the first ADN message. The no-argument constructor lets JAXB
 * create the object before filling it. The setters and the two-argument constructor serve code
 * that builds it directly.
 */
package nl.raldarel.bics2.applic.soapservice;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Message info to add additional data with Reporting message upload.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AMAdditionalMessageInfo")
public final class AMAdditionalMessageInfo {
	/** Ship's cancel info. */
	@XmlElement(name = "cancellationInfo")
	private AMCancellationInfo cancellationInfo;
	
	/** Reporting point ID for which the first ADN-message must be send. */
	@XmlElement(name = "firstReportingPointId")
	private String firstReportingPointId;

	public AMAdditionalMessageInfo() {
	}
	
	/**
	 * Either argument may be null; nothing is checked here.
	 */
	public AMAdditionalMessageInfo(AMCancellationInfo cancellationInfo, String firstReportingPointId) {
		this.cancellationInfo = cancellationInfo;
		this.firstReportingPointId = firstReportingPointId;
	}

	public AMCancellationInfo getCancellationInfo() {
		return cancellationInfo;
	}

	public String getFirstReportingPointId() {
		return firstReportingPointId;
	}

	public void setCancellationInfo(AMCancellationInfo cancellationInfo) {
		this.cancellationInfo = cancellationInfo;
	}

	public void setFirstReportingPointId(String firstReportingPointId) {
		this.firstReportingPointId = firstReportingPointId;
	}

	
}

/*
 * Read-only SOAP result that pairs version data with a list of notifications; both elements are
 * marked required, and the final fields have no setters.
 */
package nl.raldarel.bics2.applic.soapservice;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.List;

/**
 * SOAP ETS: Container for application status result.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AMApplicationStatus")
public final class AMApplicationStatus {
	@XmlElement(name = "versionData", required = true)
	private final AMVersionData versionData;
	
	@XmlElement(name = "notifications", required = true)
	private final List<AMNotification> notifications;

	/**
	 * This form leaves both elements null. The other constructor keeps the given list itself, so
	 * later changes to that list show in this result.
	 */
	public AMApplicationStatus() {
		// Empty constructor for JAXB
		this(null, null);
	}

	public AMApplicationStatus(AMVersionData versionData, List<AMNotification> notifications) {
		this.versionData = versionData;
		this.notifications = notifications;
	}

	public AMVersionData getVersionData() {
		return versionData;
	}
	
	public List<AMNotification> getNotifications() {
		return notifications;
	}

}

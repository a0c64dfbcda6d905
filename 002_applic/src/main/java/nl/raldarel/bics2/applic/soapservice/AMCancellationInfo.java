package nl.raldarel.bics2.applic.soapservice;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * SOAP ETS: Ship's cancel info.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AMCancellationInfo")
public final class AMCancellationInfo {
	/**
	 * Upper bound for cancelText. The field comment gives a range of 1..70 characters.
	 */
	public static final int MAX_CANCEL_TEXT_LENGTH = 70;

	/** 
	 * Reason for cancellation.
	 * <ul>
	 * 	<li>CAM: Cancelled afloat mooring location.
	 *  	<li>CAO: Case ocurred.
	 *  	<li>CAV: Cancelled vessel/cargo has reached destination.
	 *  	<li>CHD: Change destination.
	 * </ul>
	 */
	@XmlEnum
	@XmlType(name = "ECancelReason")
	public enum EAMCancelReason {
		/** Cancelled afloat mooring location. */
		CAM,
		/** Case ocurred. */
		CAO,
		/** Cancelled vessel/cargo has reached destination. */
		CAV,
		/** Change destination. */
		CHD;
	}
	
	/** Reason for cancellation. */
	@XmlElement(name = "cancelReason", required = true)
	private EAMCancelReason cancelReason;
	
	/** Cancelation information 1..70 characters. */
	@XmlElement(name = "cancelText", required = true)
	private String cancelText;

	/**
	 * No-argument constructor required by JAXB for unmarshalling.
	 */
	public AMCancellationInfo( ) {
	}
	
	/**
	 * Values are stored unchecked. Use invalidCancelText to test the length.
	 */
	public AMCancellationInfo( EAMCancelReason cancelReason, String cancelText) {
		this.cancelReason = cancelReason;
		this.cancelText = cancelText;
	}
	
	/**
	 * Only the upper bound is checked. An empty text passes, and a null text throws a
	 * NullPointerException.
	 */
	public boolean invalidCancelText() {
		return getCancelText().length() > MAX_CANCEL_TEXT_LENGTH;
	}

	public EAMCancelReason getCancelReason() {
		return cancelReason;
	}

	public String getCancelText() {
		return cancelText;
	}

	public void setCancelReason(EAMCancelReason cancelReason) {
		this.cancelReason = cancelReason;
	}

	public void setCancelText(String cancelText) {
		this.cancelText = cancelText;
	}

}

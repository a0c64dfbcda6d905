/*
 * Top-level result codes for a trip import, OK or FAIL, used by BicsXml when building result
 * files.
 */
package nl.raldarel.bics2.applic.io.bicsxml.file;

import com.google.common.base.Preconditions;

public enum EBXTripImpResultCode {
	OK("OK"),
	FAIL("FAIL");

	public static final int MAX_XML_LEN = 9;

	private final String xmlValue;

	EBXTripImpResultCode(String xmlValue) {
		// Values longer than 9 characters fail class initialisation; both current values are well
		// within that.
		Preconditions.checkArgument(xmlValue.length() <= MAX_XML_LEN);
		this.xmlValue = xmlValue;
	}

	public String getXmlValue() {
		return xmlValue;
	}
}

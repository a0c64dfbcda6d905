/*
 * Error codes for result files; each XML value is checked when the enum loads.
 */
package nl.raldarel.bics2.applic.io.bicsxml.file;

import com.google.common.base.Preconditions;

public enum EBXErrorCode {
	INCOMPLETE("INCOMPLET"),
	FORMAT("FORMAT"),
	INVALID("INVALID"),
	FEATURE("FEATURE"),
	REPORTING("REPORTING"),
	SYSTEM("SYSTEM");

	public static final int MAX_XML_LEN = 9;

	private final String xmlValue;

	EBXErrorCode(String xmlValue) {
		// A value longer than 9 characters makes class initialisation fail. INCOMPLET and
		// REPORTING are exactly 9 characters.
		Preconditions.checkArgument(xmlValue.length() <= MAX_XML_LEN);
		this.xmlValue = xmlValue;
	}

	public String getXmlValue() {
		return xmlValue;
	}
}

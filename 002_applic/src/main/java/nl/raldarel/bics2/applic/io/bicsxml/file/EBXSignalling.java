/*
 * Signalling codes, in cones or B/V, each mapped to a single-character XML value.
 */
package nl.raldarel.bics2.applic.io.bicsxml.file;

public enum EBXSignalling implements IBXEnum<String>
{
	CONES_0("0"), CONES_1("1"), CONES_2("2"), CONES_3("3"), CONES_B("B"), CONES_V("V");

	private final String xmlValue;

	EBXSignalling(final String rawText)
	{
		xmlValue = rawText;
	}

	@Override
	public String getXmlValue()
	{
		return xmlValue;
	}

	/**
	 * toString returns the XML code, so string concatenation and logging print "2" rather than
	 * CONES_2; use name() for the constant name.
	 */
	@Override
	public String toString()
	{
		return xmlValue;
	}
}

/*
 * Cargo status codes mapped to their one-letter XML values: L, D and T.
 */
package nl.raldarel.bics2.applic.io.bicsxml.file;

public enum EBXCargoStatus implements IBXEnum<String>
{
	LOAD("L"), DISCHARGE("D"), TRANSIT("T");

	private final String xmlValue;

	EBXCargoStatus(String xmlValue) {
		this.xmlValue = xmlValue;
	}

	@Override
	public String getXmlValue()
	{
		return xmlValue;
	}
}

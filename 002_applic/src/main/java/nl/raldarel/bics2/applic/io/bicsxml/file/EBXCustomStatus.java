/*
 * Customs status codes with their one-letter XML values; NON_EU_GOODS and EU_GOODS are marked
 * deprecated for removal.
 */
package nl.raldarel.bics2.applic.io.bicsxml.file;

public enum EBXCustomStatus implements IBXEnum<String>
{
	@Deprecated(forRemoval = true)
	NON_EU_GOODS("T"), COMMUN_GOODS("C"), FREEZONE("F"), @Deprecated(forRemoval = true)
	EU_GOODS("X"), OTHER_GOODS("N");

	private final String xmlValue;

	EBXCustomStatus(String xmlValue) {
		this.xmlValue = xmlValue;
	}

	@Override
	public String getXmlValue()
	{
		return xmlValue;
	}
}

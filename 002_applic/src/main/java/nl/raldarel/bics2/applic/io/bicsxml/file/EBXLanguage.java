/*
 * Language codes whose XML value is the same two-letter text as the constant name.
 */
package nl.raldarel.bics2.applic.io.bicsxml.file;

public enum EBXLanguage implements IBXEnum<String>
{
	NL("NL"), EN("EN"), DE("DE"), FR("FR");

	private final String xmlValue;

	EBXLanguage(String xmlValue)
	{
		this.xmlValue = xmlValue;
	}

	@Override
	public String getXmlValue()
	{
		return xmlValue;
	}
}

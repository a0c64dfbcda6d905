/*
 * Maps the ADN/IMO choice onto an XML boolean, where IMO is true and ADN is false.
 */
package nl.raldarel.bics2.applic.io.bicsxml.file;

public enum EBXImoOrAdn implements IBXEnum<Boolean>

{
	ADN(false), IMO(true);

	private final boolean xmlValue;

	private EBXImoOrAdn(boolean xmlValue)
	{
		this.xmlValue = xmlValue;
	}

	@Override
	public Boolean getXmlValue()
	{
		return Boolean.valueOf(xmlValue);
	}

}

/*
 * Import function values written as capitalised words: Append, Replace or Export.
 */
package nl.raldarel.bics2.applic.io.bicsxml.file;

public enum EBXImportFunction implements IBXEnum<String>
{
	APPEND("Append"), REPLACE("Replace"), EXPORT("Export");

	private final String xmlValue;

	EBXImportFunction(String xmlValue)
	{
		this.xmlValue = xmlValue;
	}

	@Override
	public String getXmlValue()
	{
		return xmlValue;
	}
}

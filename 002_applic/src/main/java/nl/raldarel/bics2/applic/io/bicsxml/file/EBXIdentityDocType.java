/*
 * Identity document types mapped to their three-letter lowercase XML codes.
 */
package nl.raldarel.bics2.applic.io.bicsxml.file;

public enum EBXIdentityDocType implements IBXEnum<String>
{
	PASSPORT("pas"), IDENTITY_CARD("idc"), SEAMANS_BOOK("smb"), DRIVERS_LICENCE("dlc");

	private final String xmlValue;

	EBXIdentityDocType(String name) {
		xmlValue = name;
	}

	@Override
	public String getXmlValue()
	{
		return xmlValue;
	}
}

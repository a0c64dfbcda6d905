/*
 * Announcement types, written to XML as integers: BICS as 0 and EPC as 1.
 */
package nl.raldarel.bics2.applic.io.bicsxml.file;

import java.math.BigInteger;

public enum EBXAnnouncementType implements IBXEnum<BigInteger>

{
	BICS(0), EPC(1);

	private final int xmlValue;

	private EBXAnnouncementType(final int xmlValue)
	{
		this.xmlValue = xmlValue;
	}

	@Override
	public BigInteger getXmlValue()
	{
		return BigInteger.valueOf(xmlValue);
	}

}

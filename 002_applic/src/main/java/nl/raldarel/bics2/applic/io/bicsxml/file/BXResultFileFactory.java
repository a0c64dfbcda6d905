/*
 * Static factory that wraps a parsed import-result object in BXResultFileV2, the only
 * IBXResultFile implementation shown; the class cannot be instantiated.
 */
package nl.raldarel.bics2.applic.io.bicsxml.file;

import nl.bics.xml.v23.BXMasterVoyageImpResult;

public final class BXResultFileFactory
{
	private BXResultFileFactory()
	{
		//NOSONAR prevent instantiation.
	}

	public static IBXResultFile<BXMasterVoyageImpResult> getResultFile(final BXMasterVoyageImpResult resultFile)
	{
		return new BXResultFileV2(resultFile);
	}
}

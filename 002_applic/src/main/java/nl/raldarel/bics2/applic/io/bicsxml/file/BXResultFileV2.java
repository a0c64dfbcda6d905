/*
 * Read-only adapter that exposes the wrapped JAXB result object, together with its result code and
 * its dossier id converted to Integer, through IBXResultFile.
 */
package nl.raldarel.bics2.applic.io.bicsxml.file;

import java.math.BigInteger;

import nl.bics.xml.v23.BXMasterVoyageImpResult;

final class BXResultFileV2 implements IBXResultFile<BXMasterVoyageImpResult>
{
	private final BXMasterVoyageImpResult result;

	BXResultFileV2(BXMasterVoyageImpResult result)
	{
		this.result = result;
	}

	@Override
	public String getResultCode()
	{
		// Assumes the Results element is present: if getResults() returns null, this throws
		// NullPointerException.
		return result.getResults().getResultCode();
	}

	@Override
	public Integer getDossierId()
	{
		final BigInteger dossierId = result.getDossierId();
		// A missing dossier id stays null, but intValue keeps only the low 32 bits, so 2147483648
		// comes back as -2147483648.
		return dossierId == null ? null :Integer.valueOf(dossierId.intValue());
	}

	@Override
	public BXMasterVoyageImpResult getResult()
	{
		return result;
	}

}

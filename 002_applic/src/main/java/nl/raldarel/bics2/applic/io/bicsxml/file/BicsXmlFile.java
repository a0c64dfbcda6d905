/*
 * Immutable holder for a parsed or to-be-written BICS XML document: the format it follows, its
 * optional dossier id and its JAXB root object.
 */
package nl.raldarel.bics2.applic.io.bicsxml.file;

import com.google.common.base.Preconditions;

import java.math.BigInteger;

public final class BicsXmlFile<T>
{
	private final EBicsXmlFormat format;
	private final T root;
	private final BigInteger dossierID;

	public BicsXmlFile(final EBicsXmlFormat format, final BigInteger dossierID, final T root)
	{
		// Format and root must be non-null, or this throws NullPointerException. The root's class
		// must equal the declared type exactly, so a subclass instance is rejected with
		// IllegalArgumentException.
		Preconditions.checkArgument(root.getClass().equals(format.getDeclaredType()));
		this.dossierID = dossierID;
		this.format = format;
		this.root = root;
	}

	public EBicsXmlFormat getFormat()
	{
		return format;
	}

	public T getRoot()
	{
		return root;
	}

	public BigInteger getDossierID()
	{
		return dossierID;
	}
}

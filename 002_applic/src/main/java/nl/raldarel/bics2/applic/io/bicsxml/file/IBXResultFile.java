/*
 * Read access to a parsed import result: the JAXB object, its dossier id and its result code.
 */
package nl.raldarel.bics2.applic.io.bicsxml.file;

public interface IBXResultFile<T>
{
	T getResult();

	Integer getDossierId();

	String getResultCode();

}

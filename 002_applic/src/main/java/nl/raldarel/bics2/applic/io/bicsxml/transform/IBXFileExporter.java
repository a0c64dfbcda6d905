package nl.raldarel.bics2.applic.io.bicsxml.transform;

import nl.raldarel.bics2.applic.io.bicsxml.file.BicsXmlException;
import nl.raldarel.bics2.applic.io.bicsxml.file.BicsXmlFile;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.file.EFileSelection;

/**
 * Interface for creating BicsXmlFile model objects based on a provided BicsFile object.
 *
 */
public interface IBXFileExporter<T> {
	/**
	 * With no selections given, fileSelections is an empty array, never null.
	 */
	BicsXmlFile<T> createXmlFile(CPBicsFile registry, EFileSelection... fileSelections) throws BicsXmlException;
}

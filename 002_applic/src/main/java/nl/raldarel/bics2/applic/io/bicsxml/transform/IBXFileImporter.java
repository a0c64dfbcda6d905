package nl.raldarel.bics2.applic.io.bicsxml.transform;

import nl.raldarel.bics2.applic.io.bicsxml.file.BicsXmlException;
import nl.raldarel.bics2.applic.io.bicsxml.file.BicsXmlFile;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.file.EFileSelection;

/**
 * Service that can either import a given BicsXmlFile model into a new BicsFile or update the info in an existing
 * BicsFile using the contents of an imported file. The selection determines which parts are imported.
 */
public interface IBXFileImporter {

	/**
	 * Returns a new file built from the xml model.
	 */
	CPBicsFile createFile(BicsXmlFile<?> bicsXmlfile, EFileSelection[] selection) throws BicsXmlException;

	/**
	 * Writes into the given existing file instead of returning a new one.
	 */
	void mergeFile(BicsXmlFile<?> bicsXmlfile, CPBicsFile bicsFile, EFileSelection[] selection) throws BicsXmlException;

}

/*
 * Declares the operations on stored BICS files. Files are created from a parsed BicsXmlFile, or
 * updated in place by file id, together with file selections and their values, and either call
 * returns a FileImportResult. Files can also be deleted, archived and later purged after deletion.
 * A file's message history can be read by message type.
 */
package nl.raldarel.bics2.applic.persistence.access;

import java.time.OffsetDateTime;
import java.util.List;

import nl.raldarel.bics2.applic.entity.message.MessageSummary;
import nl.raldarel.bics2.applic.io.FileImportResult;
import nl.raldarel.bics2.applic.io.bicsxml.file.BicsXmlException;
import nl.raldarel.bics2.applic.io.bicsxml.file.BicsXmlFile;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.file.EFileSelection;
import nl.raldarel.bics2.common.entity.message.EMessageType;

public interface IAMFileDataFacade {

    FileImportResult createFile(BicsXmlFile<?> bicsXmlFile,
                                EFileSelection[] fileSelections,
                                String[] selectionValues) throws ValidationException, BicsXmlException;

    /**
     * Unlike creation, this targets an existing file by id, and can fail on validation or on the
     * BICS XML content.
     */
    FileImportResult updateFile(int fileId,
                                BicsXmlFile<?> bicsXmlFile,
                                EFileSelection[] fileSelections,
                                String[] selectionValues) throws ValidationException, BicsXmlException;

    void deleteFile(int fileId) throws ValidationException;

    /**
     * Takes a cutoff instant and reports the outcome as a boolean instead of throwing.
     */
    boolean cleanupDeletedFile(OffsetDateTime isFinalBefore);

    void archiveFile(int fileId) throws ValidationException;

    List<MessageSummary> getCommunicationHistory(int fileId, EMessageType eMessageType);
}

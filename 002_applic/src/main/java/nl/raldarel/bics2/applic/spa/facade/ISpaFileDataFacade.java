package nl.raldarel.bics2.applic.spa.facade;

import nl.raldarel.bics2.api.model.VoyageFile;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;

/**
 * A facade (for use with dependency injection) for all interactions with file data as received from / sent to the Single Page App.
 */
public interface ISpaFileDataFacade {

    /**
     * Get a compound entity with file for given ID.
     * @param dossierId the ID
     * @return the file (or null)
     */
    CPBicsFile getFile(int dossierId);
    
    /**
     * Delete file indicated by given ID.
     * @param bicsFileId the ID
     * @throws ValidationException thrown if file can not be deleted.
     */
    void deleteFile(int bicsFileId) throws ValidationException;
    
    /**
     * Archive file indicated by given ID.
     * 
     * @param bicsFileId the ID
     * @throws ValidationException thrown if file can not be archived.
     */
    void archiveFile(int bicsFileId) throws ValidationException;
    
    /**
     * Create a BICS file based on VoyageFile.
     * @param voyageFile the file to create
     * @param softValidation if we want lesser validation
     * @param language language to report messages in
     * @return ID of created file
     * @throws ValidationException on a validation problem for the voyage file
     */
    public Integer createFile(VoyageFile voyageFile, boolean softValidation, final ELanguage language) throws ValidationException;

    /**
     * Update a BICS file based on VoyageFile.
     * @param voyageFile the file to update
     * @param softValidation if we want lesser validation
     * @param language language to report messages in
     * @throws ValidationException on a validation problem for the voyage file
     */
    public void updateFile(VoyageFile voyageFile, boolean softValidation, final ELanguage language) throws ValidationException;
}

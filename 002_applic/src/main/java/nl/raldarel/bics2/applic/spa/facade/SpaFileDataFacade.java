package nl.raldarel.bics2.applic.spa.facade;

import nl.raldarel.bics2.api.model.VoyageFile;
import nl.raldarel.bics2.applic.common.IDomainEntityResolver;
import nl.raldarel.bics2.applic.persistence.facade.CompoundEntityHandler;
import nl.raldarel.bics2.applic.persistence.facade.FileDataHandler;
import nl.raldarel.bics2.applic.persistence.facade.ReportingUnitActions;
import nl.raldarel.bics2.applic.spa.file.convert.SpaVoyageFileToCompoundHandler;
import nl.raldarel.bics2.applic.validation.AMValidator;
import nl.raldarel.bics2.applic.validation.FileValidationHandler;
import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.comm.IEriMessageVerificationService;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.reference.IPersonalQueryService;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.common.persistence.internal.SessionContext;

/**
 * A facade (for use with dependency injection) for all interactions with file data as received from / sent to the Single Page App.
 */
public final class SpaFileDataFacade implements ISpaFileDataFacade {

    /** Handles access to entities. */
    private final CompoundEntityHandler compoundEntityHandler;

    /** Handler for operations related to non voyage specific data. */
    private final FileDataHandler fileDataHandler;

    /** Handler for operations related to validation. */
    private final FileValidationHandler fileValidationHandler;
    
    /** Handler for converting to/from compound entities. */
    private final SpaVoyageFileToCompoundHandler spaVoyageFileToCompoundHandler;
    
    /**
     * Create a facade for dealing with file data.
     * @param emService provider creating entity managers
     * @param sessionContext the session context
     * @param domainEntityResolver resolver for domain entities
     * @param configQueryService the config service
     * @param eriMessageVerificationService service for verifying ERI messages
     * @param personalQueryService service for personal data
     */
    public SpaFileDataFacade(final IDataTx emService, final SessionContext sessionContext, final IDomainEntityResolver domainEntityResolver,
            final IConfigQueryService configQueryService, final IEriMessageVerificationService eriMessageVerificationService,
            final IPersonalQueryService personalQueryService) {
        spaVoyageFileToCompoundHandler = new SpaVoyageFileToCompoundHandler(emService, domainEntityResolver, configQueryService);
        fileDataHandler = new FileDataHandler(sessionContext, emService, eriMessageVerificationService, configQueryService, domainEntityResolver, personalQueryService);
        fileValidationHandler = new FileValidationHandler(domainEntityResolver, configQueryService);
        compoundEntityHandler = new CompoundEntityHandler(emService, domainEntityResolver, configQueryService);
    }

    @Override
    public CPBicsFile getFile(final int dossierId) {
        // May return null; deleteFile and archiveFile check for that before acting on the file.
        return compoundEntityHandler.findBicsFileNoRefresh(dossierId);
    }

    @Override
    public void deleteFile(int dossierId) throws ValidationException {
        final CPBicsFile cpFile = compoundEntityHandler.findBicsFileNoRefresh(dossierId);
        // The existence check runs before the file is marked, so ReportingUnitActions is reached
        // only for a file that passed it.
        AMValidator.checkFileExists(cpFile, dossierId);
        ReportingUnitActions.markFileDeleted(cpFile);
    }

    @Override
    public void archiveFile(int dossierId) throws ValidationException {
        final CPBicsFile cpFile = compoundEntityHandler.findBicsFileNoRefresh(dossierId);
        AMValidator.checkFileExists(cpFile, dossierId);
        ReportingUnitActions.archiveFile(cpFile);
    }
    
    @Override
    public Integer createFile(final VoyageFile voyageFile, final boolean softValidation, final ELanguage language) throws ValidationException {
        final CPBicsFile compoundFile = spaVoyageFileToCompoundHandler.toCompound(voyageFile, language);
        // Validation precedes storage: when it throws a ValidationException,
        // fileDataHandler.createFile is never reached.
        fileValidationHandler.validate(compoundFile.getCPCargoVoyage(), softValidation);
        fileDataHandler.createFile(compoundFile, language);
        compoundFile.getCPCargoVoyage().entity();
        // The dossier ID is read only after createFile has run.
        return compoundFile.entity().getDossierId();
    }    

    @Override
    public void updateFile(final VoyageFile voyageFile, final boolean softValidation, final ELanguage language) throws ValidationException {
        final CPBicsFile compoundFile = spaVoyageFileToCompoundHandler.toCompound(voyageFile, language);
        
        // check if the file version is still the same as the one the client edited
        final int actualVersion = compoundFile.getVersion();
        // The version of the converted compound is compared with the one the client sent; any
        // mismatch rejects the update before validation or storage.
        if (actualVersion != voyageFile.getVersion()) {
            throw new ValidationException(EAMError.CONCURRENT_UPDATE_DETECTED);
        }
        
        final CPCargoVoyage cpCargoVoyage = compoundFile.getCPCargoVoyage();
        // Unlike createFile, a file without a cargo voyage skips validation and is stored as is.
        if (cpCargoVoyage != null) {
            fileValidationHandler.validate(cpCargoVoyage, softValidation);
        }
        // Reached only when the versions match and any validation has passed.
        fileDataHandler.updateBasicFile(compoundFile);
    }
    
}

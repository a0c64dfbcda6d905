/*
 * Creates and updates BICS files, checking changes before each update is saved. Every public
 * method ends by passing the file to a CompoundEntityHandler bound to the constructor's
 * transaction. Before an update, the file's stored version is loaded in a nested session and the
 * locked fields of the cargo voyage are compared with it. Each reporting unit is then marked as
 * needing an update when it is new, planned, or would give a different ERINOT or PAXLST message
 * for its provider. createFile instead requires a planned voyage and stamps the current user and
 * language onto the file.
 */
package nl.raldarel.bics2.applic.persistence.facade;

import com.google.common.base.Preconditions;

import nl.raldarel.bics2.applic.common.IDomainEntityResolver;
import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.comm.IEriMessageVerificationService;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.reference.IPersonalQueryService;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CompoundHelper;
import nl.raldarel.bics2.common.entity.compound.validator.ICargoVoyageValidator;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;
import nl.raldarel.bics2.common.persistence.internal.DataSession;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.common.persistence.internal.SessionContext;
import nl.raldarel.bics2.common.web.IUserCredentials;
import nl.raldarel.bics2.common.web.authorization.AuthorizationThreadLocal;

/**
 * Handler for file data in context of create/update operations.
 * 
 */
public final class FileDataHandler {

    private final CompoundEntityHandler compoundEntityHandler;
    private final IEriMessageVerificationService eriMessageVerificationService;
    private final IDomainEntityResolver domainEntityResolver;
    /**
     * Used only by verifyChanges, to open the nested session that reads the stored version of a
     * file.
     */
    private final SessionContext context;
    private final IConfigQueryService configQueryService;
    private final IPersonalQueryService personalQueryService;

    /** Constructor */
    public FileDataHandler(SessionContext context, IDataTx dataTx, IEriMessageVerificationService eriMessageVerificationService, IConfigQueryService configQueryService, IDomainEntityResolver domainEntityResolver, IPersonalQueryService personalQueryService) {
        this.eriMessageVerificationService = eriMessageVerificationService;
        this.domainEntityResolver = domainEntityResolver;
        this.configQueryService = configQueryService;
        // Saves go through this handler on the caller's transaction. The stored version used for
        // comparison is read by a separate handler made for each nested session.
        compoundEntityHandler = new CompoundEntityHandler(dataTx, domainEntityResolver, configQueryService);
        this.context = context;
        this.personalQueryService = personalQueryService;
    }

    /** Create a new BICS file. */
    public void createFile(CPBicsFile file, ELanguage language) {
        CPCargoVoyage cpCargoVoyage = file.getCPCargoVoyage();
        EOperationalStatus operationalStatus = cpCargoVoyage.getOperationalStatus();
        // A file may only be created with a planned operational status. A null or other status
        // makes Preconditions throw IllegalArgumentException before anything is saved.
        Preconditions.checkArgument(operationalStatus != null && operationalStatus.isPlanned());
        
        IUserCredentials userCredentials = AuthorizationThreadLocal.get();
        // When the current thread has no credentials, language and user are left as they are on
        // the entity, and the file is still saved.
        if (userCredentials != null) {
            file.entity().setReferenceLanguage(language);
            file.entity().setUser(userCredentials.getLoginName());
        }
        
        compoundEntityHandler.saveUpdateBicsFile(file);
    }

    /** Update an existing BICS file. */
    public void updateFile(CPBicsFile modifiedFile) throws ValidationException {
        CPCargoVoyage cpCargoVoyage = modifiedFile.getCPCargoVoyage();

        // Archived voyages skip verification entirely, so they get no locked-field check and no
        // needs-update marking. updateBasicFile is the variant that always verifies.
        if (!cpCargoVoyage.getOperationalStatus().isArchived()) {
            // Verify that the changes of the file that will be persisted are OK
            verifyChanges(modifiedFile, cpCargoVoyage);
        }

        compoundEntityHandler.saveUpdateBicsFile(modifiedFile);
    }

    /** Update an existing BICS file, verifying the changes also when it is archived. */
    public void updateBasicFile(CPBicsFile modifiedFile) throws ValidationException {
        CPCargoVoyage cpCargoVoyage = modifiedFile.getCPCargoVoyage();

        // Verify that the changes of the file that will be persisted are OK
        verifyChanges(modifiedFile, cpCargoVoyage);

        compoundEntityHandler.saveUpdateBicsFile(modifiedFile);
    }

    /** Verify that the changes of the file that will be persisted are OK */
    private void verifyChanges(CPBicsFile modifiedFile, CPCargoVoyage updateVoyage) throws ValidationException {
        CargoVoyage cargoVoyage = updateVoyage.entity();

        // Checked first, so a non-modifiable voyage fails with VOYAGE_NOT_EDITABLE before any
        // stored data is read.
        if (!updateVoyage.isModifiable()) {
            throw new ValidationException(EAMError.VOYAGE_NOT_EDITABLE, cargoVoyage.getNumber());
        }

        // Loads the stored file by dossier ID through a handler bound to the nested transaction
        // rather than the current one.
        CPBicsFile origFile = DataSession.callInNestedSession(context, (IDataTx dataTx) -> {
            CompoundEntityHandler compoundHandler = new CompoundEntityHandler(dataTx, this.domainEntityResolver, this.configQueryService);
            return compoundHandler.findBicsFileNoRefresh(cargoVoyage.getDossierId());
        });
        // If no stored file exists for this dossier there is nothing to compare with, so locked
        // fields are not checked and no reporting unit is marked.
        if (origFile == null) {
            return;
        }

        ICargoVoyageValidator validator = CompoundHelper.createCargoVoyageValidator(updateVoyage);
        // Compares the modified voyage with the stored cargo voyage that has the same primary key,
        // before any needs-update flags are set.
        validator.validateLockedFields(origFile.getCargoVoyage(cargoVoyage.getPrimaryKey()));

        verifyNeedsUpdate(modifiedFile, origFile);
    }

    private void verifyNeedsUpdate(CPBicsFile modifiedFile, CPBicsFile origFile) {
        for (ReportingUnitEntity modifiedEntity : modifiedFile.getReportingUnits()) {
            verifyNeedsUpdate(modifiedFile, origFile, modifiedEntity);
        }
    }

    /**
     * Decides for one reporting unit whether it must be re-sent. The flag is only ever set here,
     * never cleared, so a unit that is already marked stays marked.
     */
    private void verifyNeedsUpdate(CPBicsFile modifiedFile, CPBicsFile origFile, ReportingUnitEntity modifiedEntity) {
        EOperationalStatus operationalStatus = modifiedEntity.getOperationalStatus().getValue();
        ReportingPoint reportingPoint = modifiedEntity.getFirstReportingPoint();
        
        // Archived units and units without a first reporting point are left untouched.
        if (operationalStatus.isArchived() || reportingPoint == null) {
            return;
        }

        if (!modifiedEntity.isPersisted() || operationalStatus.isPlanned()) {
            // In case of a planned status or when a new ReportingUnitEntity is stored,
            // then the reportingUnitEntity must be updated.
            modifiedEntity.setNeedsUpdate(true);
        } else {
            String providerId = reportingPoint.getProviderId();
            // The provider is resolved from the reporting point's provider ID. If it cannot be
            // found, the message comparison is skipped and the flag keeps its current value.
            Provider provider = domainEntityResolver.findReferenceEntityByDomainKey(Provider.class, providerId);
            if (provider == null) {
                return;
            }
            boolean messageUpdated = !wouldProduceIdenticalMessage(modifiedFile, origFile, modifiedEntity, provider);
            modifiedEntity.setNeedsUpdate(modifiedEntity.needsUpdate() || messageUpdated);
        }
    }

    /**
     * Asks the verification service whether the stored and the modified data for this unit's
     * message type would give the same message. ERINOT compares the cargo voyages with this
     * primary key plus the sender address. PAXLST compares the person extensions. Any other type
     * throws IllegalArgumentException.
     */
    private boolean wouldProduceIdenticalMessage(CPBicsFile modifiedFile, CPBicsFile origFile, ReportingUnitEntity reportingUnit, Provider provider) {
        
        int primaryKey = reportingUnit.getPrimaryKey();
        Address senderAddress = personalQueryService.getSenderAddress();
        
        switch (reportingUnit.getMessageType()) {
        case ERINOT:
            // Retrieve data from cargo voyage that is contained in the ERINOT message
            return eriMessageVerificationService.wouldProduceIdenticalErinot(origFile.getCargoVoyage(primaryKey), modifiedFile.getCargoVoyage(primaryKey), provider, senderAddress);
        case PAXLST:
            return eriMessageVerificationService.wouldProduceIdenticalPaxlst(origFile.getPersonExtension(primaryKey), modifiedFile.getPersonExtension(primaryKey), provider);
        default:
            throw new IllegalArgumentException("Unhandled message type: " + reportingUnit.getMessageType());
    }
    }
}

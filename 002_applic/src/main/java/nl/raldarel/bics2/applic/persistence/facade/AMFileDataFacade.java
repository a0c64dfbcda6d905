/*
 * Imports an XML file into a new or existing compound file entity and stores it, and also deletes,
 * archives, purges and reports communication history for files looked up by dossier number. On
 * import or update, the format-specific importer builds or merges the compound file. The first
 * reporting point is then checked against the origin's suggestions, which only logs a mismatch. CC
 * addresses are merged into the cargo voyage, every reporting unit's CC addresses are validated,
 * and only then does FileDataHandler persist. All handlers and DAOs share the one IDataTx given to
 * the constructor.
 */
package nl.raldarel.bics2.applic.persistence.facade;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import nl.raldarel.bics2.applic.common.IDomainEntityResolver;
import nl.raldarel.bics2.applic.entity.message.MessageSummary;
import nl.raldarel.bics2.applic.io.FileImportResult;
import nl.raldarel.bics2.applic.io.PersonalDataImporter;
import nl.raldarel.bics2.applic.io.bicsxml.file.BicsXmlException;
import nl.raldarel.bics2.applic.io.bicsxml.file.BicsXmlFile;
import nl.raldarel.bics2.applic.io.bicsxml.transform.BXFileImporterFactory;
import nl.raldarel.bics2.applic.io.bicsxml.transform.IBXFileImporter;
import nl.raldarel.bics2.applic.persistence.access.IAMFileDataFacade;
import nl.raldarel.bics2.applic.persistence.dao.MessageSummaryDao;
import nl.raldarel.bics2.applic.persistence.dao.file.CargoVoyageDao;
import nl.raldarel.bics2.applic.reporting.ReportingPointLogic;
import nl.raldarel.bics2.applic.validation.AMValidator;
import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.comm.IEriMessageVerificationService;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.reference.IPersonalDataHandler;
import nl.raldarel.bics2.common.access.reference.IPersonalDataHandlerSupplier;
import nl.raldarel.bics2.common.access.reference.IPersonalQueryService;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.EFileSelection;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;
import nl.raldarel.bics2.common.mail.MailUtils;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.common.persistence.internal.SessionContext;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Application layer data facade providing data access services for file/dossier entities.
 */
public final class AMFileDataFacade implements IAMFileDataFacade {

	private static final Logger LOG = Log.getLogger();

	/**
	 * Obtained once per facade from the supplier for this transaction; each import wraps it in a
	 * fresh PersonalDataImporter so the hull and address counts in a result cover only that call.
	 */
	private final IPersonalDataHandler personalDataHandler;
	private final IReferenceQueryService referenceQueryService;
	private final CompoundEntityHandler compoundEntityHandler;
	private final FileDataHandler fileDataHandler;
	private final CargoVoyageDao cargoVoyageDao;
	private final MessageSummaryDao messageSummaryDao;

	private final BXFileImporterFactory bxFileImporterFactory;

	/**
	 * Every handler and DAO built here receives the same dataTx, so lookups, imports and persists
	 * of one facade go through the same data access.
	 */
	public AMFileDataFacade(IDataTx dataTx, SessionContext context, IPersonalDataHandlerSupplier personalDataHandlerSupplier, IDomainEntityResolver domainEntityResolver,
			IConfigQueryService configQueryService, IReferenceQueryService referenceQueryService,
			IEriMessageVerificationService eriMessageVerificationService, IPersonalQueryService personalQueryService) {
		this.referenceQueryService = referenceQueryService;
		this.personalDataHandler = personalDataHandlerSupplier.get(dataTx);
		compoundEntityHandler = new CompoundEntityHandler(dataTx, domainEntityResolver, configQueryService);
		fileDataHandler = new FileDataHandler(context, dataTx, eriMessageVerificationService, configQueryService, domainEntityResolver, personalQueryService);
		cargoVoyageDao = new CargoVoyageDao(dataTx);
		messageSummaryDao = new MessageSummaryDao(dataTx);
		bxFileImporterFactory = new BXFileImporterFactory(configQueryService, referenceQueryService);
	}

	@Override
	public FileImportResult createFile(BicsXmlFile<?> bxFile, EFileSelection[] selections, String[] ccAddresses) throws ValidationException, BicsXmlException {
		final PersonalDataImporter personalDataImporter = new PersonalDataImporter(personalDataHandler);
		final IBXFileImporter importer = bxFileImporterFactory.createBXFileImporter(bxFile.getFormat(), personalDataImporter);
		try {
			final CPBicsFile cpFile = importer.createFile(bxFile, selections);
			final CargoVoyage cargoVoyage = cpFile.getCPCargoVoyage().entity();
			checkFirstReportingPoint(cargoVoyage);
			mergeCcAddresses(cargoVoyage, ccAddresses);
			createFile(cpFile);
			return createFileImportResult(cpFile, personalDataImporter);
		} catch (final BicsXmlException e) {
			LOG.info("Error " + e.getErrorCode() + " creating file.", e);
			throw e;
		}
	}

	@Override
	public FileImportResult updateFile(int dossierNr, BicsXmlFile<?> bxFile, EFileSelection[] selections, String[] ccAddresses) throws ValidationException, BicsXmlException {
		// Looking the file up before any import means an unknown dossier number fails with
		// IllegalArgumentException before the XML is read.
		final CPBicsFile cpFile = findFile(dossierNr);
		final PersonalDataImporter personalDataImporter = new PersonalDataImporter(personalDataHandler);
		final IBXFileImporter importer = bxFileImporterFactory.createBXFileImporter(bxFile.getFormat(), personalDataImporter);
		try {
			// Merges the XML into the loaded compound file in place, so the later steps work on
			// the same cpFile object.
			importer.mergeFile(bxFile, cpFile, selections);
			final CargoVoyage cargoVoyage = cpFile.getCPCargoVoyage().entity();
			checkFirstReportingPoint(cargoVoyage);
			mergeCcAddresses(cargoVoyage, ccAddresses);
			updateFile(cpFile);
			return createFileImportResult(cpFile, personalDataImporter);
		} catch (final BicsXmlException e) {
			LOG.info("Error updating file " + dossierNr + ".", e);
			throw e;
		}
	}

	/**
	 * Combines the stored file's dossier id with the four counters the importer accumulated during
	 * this call only.
	 */
	private static FileImportResult createFileImportResult(CPBicsFile cpFile, PersonalDataImporter personalDataImporter) {
		return new FileImportResult(cpFile.getDossierId(), personalDataImporter.getHullsCreated(), personalDataImporter.getHullsUpdated(),
				personalDataImporter.getAddressesCreated(), personalDataImporter.getAddressesUpdated());
	}

	/**
	 * Validation runs before persisting, so an invalid CC address aborts with a
	 * ValidationException before FileDataHandler is called; new files are always created with
	 * ELanguage.NL.
	 */
	private void createFile(CPBicsFile cpFile) throws ValidationException {
		validateCcAddresses(cpFile);
		fileDataHandler.createFile(cpFile, ELanguage.NL);
	}

	private void updateFile(CPBicsFile cpFile) throws ValidationException {
		validateCcAddresses(cpFile);
		fileDataHandler.updateFile(cpFile);
	}

	/**
	 * A null array leaves the entity's addresses untouched. The LinkedHashSet keeps the existing
	 * addresses first in their order, appends new ones and drops duplicates, e.g. existing [a, b]
	 * plus [b, c] gives [a, b, c]. Addresses are not checked here; validateCcAddresses does that
	 * later for every reporting unit.
	 */
	private static void mergeCcAddresses(ReportingUnitEntity entity, String[] ccAddresses) {
		Preconditions.checkNotNull(entity, "entity is null");

		if (ccAddresses != null) {
			// Merge CC addresses with existing ones (if any)
			final Set<String> addresses = Sets.newLinkedHashSet(entity.getCcEmailAddresses());
			addresses.addAll(Arrays.asList(ccAddresses));
			entity.setCcEmailAddresses(addresses);
		}
	}

	@Override
	public void deleteFile(int dossierNr) throws ValidationException {
		CPBicsFile cpFile = findFile(dossierNr);
		if (!AMValidator.canDeleteFile(cpFile) && AMValidator.canArchiveReportingUnit(cpFile)) {
			// we need to archive the reporting units before deleting
			ReportingUnitActions.archiveFile(cpFile);
		}
		ReportingUnitActions.markFileDeleted(cpFile);
	}

	@Override
	public void archiveFile(int dossierNr) throws ValidationException {
		CPBicsFile cpFile = findFile(dossierNr);
		ReportingUnitActions.archiveFile(cpFile);
	}

	@Override
	public List<MessageSummary> getCommunicationHistory(int fileId, EMessageType messageType) {
		final CPBicsFile cpFile = findFile(fileId);
		final Optional<ReportingUnitEntity> reportingUnit = cpFile.getReportingUnits().stream()
				.filter(unit -> unit.getMessageType() == messageType).findFirst();
		Preconditions.checkArgument(reportingUnit.isPresent(),
				"No reporting unit found for file ID '" + fileId + "' and message type '" + messageType + "'");
		return messageSummaryDao.findSummaries(reportingUnit.get().getPrimaryKey(), messageType);
	}

	/**
	 * A file the compound handler cannot find becomes an IllegalArgumentException carrying the
	 * dossier number.
	 */
	private CPBicsFile findFile(int dossierNr) {
		CPBicsFile cpFile = compoundEntityHandler.findBicsFile(dossierNr);
		Preconditions.checkArgument(cpFile != null, "Unknown file ID '" + dossierNr + "'");
		return cpFile;
	}

	@Override
	public boolean cleanupDeletedFile(OffsetDateTime before) {
		final CargoVoyage voyage = cargoVoyageDao.getOldestVoyageBefore(before, EOperationalStatus.DELETED);
		if (voyage == null) {
			return false;
		}
		final CPBicsFile file = compoundEntityHandler.findBicsFileNoRefresh(voyage.getDossierId());
		compoundEntityHandler.delete(file);
		LOG.info("Removed deleted file {}", file.getDossierId());
		return true;
	}

	/**
	 * Only logs an error and never throws, so a mismatch does not stop an import. It returns
	 * quietly if there is no first reporting point, if the origin yields no suggestions, or if a
	 * suggestion has the same domain key. Example: suggestions [A, B] and first point C gives the
	 * log "C not allowed … one of [A, B]". Keys are collected while scanning, but the list is only
	 * used once the loop finishes without a match.
	 */
	private void checkFirstReportingPoint(CargoVoyage cargoVoyage) {
		final ReportingPoint firstReportingPoint = cargoVoyage.getFirstReportingPoint();
		final Location origin = cargoVoyage.getOrigin();

		if (firstReportingPoint == null) {
			return;
		}

		final ReportingPointLogic reportingPointLogic = new ReportingPointLogic(referenceQueryService);
		final Collection<ReportingPoint> rps = reportingPointLogic.getReportingPointSuggestions(origin);

		if (rps.isEmpty()) {
			return;
		}

		final List<String> options = new ArrayList<>();
		for (final ReportingPoint rp : rps) {
			if (rp.getDomainKey().equals(firstReportingPoint.getDomainKey())) {
				return;
			}
			options.add(rp.getDomainKey());
		}

		LOG.error("First reporting point {} not allowed by origin. Should be one of {}.", firstReportingPoint.getDomainKey(), options);
	}

	/**
	 * Checks every reporting unit of the file, not just the cargo voyage into which the CC
	 * addresses were merged.
	 */
	private static void validateCcAddresses(CPBicsFile cpFile) throws ValidationException {
		for (ReportingUnitEntity reportingUnit : cpFile.getReportingUnits()) {
			validateCcAddresses(reportingUnit.getCcEmailAddresses());
		}
	}

	/**
	 * An empty list passes; the first address MailUtils rejects throws INVALID_MAIL_ADDRESS
	 * carrying that address.
	 */
	private static void validateCcAddresses(List<String> addresses) throws ValidationException {
		for (String address : addresses) {
			if (!MailUtils.isValidEmailAddress(address)) {
				throw new ValidationException(EAMError.INVALID_MAIL_ADDRESS, address);
			}
		}
	}

}

package nl.raldarel.bics2.applic.persistence.facade;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import nl.raldarel.bics2.api.model.AdditionalMessageInfo;
import nl.raldarel.bics2.applic.common.IDomainEntityResolver;
import nl.raldarel.bics2.applic.config.AutoArchiveConfig;
import nl.raldarel.bics2.applic.entity.message.EMessageNotificationType;
import nl.raldarel.bics2.applic.entity.message.MessageSummary;
import nl.raldarel.bics2.applic.entity.message.ReportingAttributes;
import nl.raldarel.bics2.applic.persistence.dao.MessageSummaryDao;
import nl.raldarel.bics2.applic.validation.AMValidator;
import nl.raldarel.bics2.applic.validation.FileValidationHandler;
import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.comm.IEriMessageValidationService;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPConvoy;
import nl.raldarel.bics2.common.entity.compound.CPPersonExtension;
import nl.raldarel.bics2.common.entity.file.CancellationInfo;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.ECancelReason;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.mail.MailUtils;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Handles reporting of files.
 * 
 */
public final class ReportingHandler {

	/** Logger */
	private static final Logger LOG = Log.getLogger();

	/** DAO for MessageSummary entities */
	private final MessageSummaryDao messageSummaryDao;
	/** handler of file validation */
	private final FileValidationHandler fileValidationHandler;
	/** handler of compound entities */
	private final CompoundEntityHandler compoundEntityHandler;

	private final IEriMessageValidationService eriValidationService;
	private final IConfigQueryService configQueryService;

	private final IReferenceQueryService referenceQueryService;

	/**
	 * Creates an instance.
	 * 
	 * @param dataTx
	 *            DataTx instance to use
	 * @param domainEntityResolver
	 *            provides the domain entities
	 * @param configQueryService
	 *            for retrieving global config
	 * @param eriValidationService
	 *            service for ERI message validations
	 * @param referenceQueryService
	 *            for retrieving reference data such as providers
	 */
	public ReportingHandler(final IDataTx dataTx, final IDomainEntityResolver domainEntityResolver,
			final IConfigQueryService configQueryService, final IEriMessageValidationService eriValidationService,
			final IReferenceQueryService referenceQueryService) {
		this.configQueryService = configQueryService;
		this.eriValidationService = eriValidationService;
		this.referenceQueryService = referenceQueryService;

		fileValidationHandler = new FileValidationHandler(domainEntityResolver, configQueryService);
		messageSummaryDao = new MessageSummaryDao(dataTx);
		compoundEntityHandler = new CompoundEntityHandler(dataTx, domainEntityResolver, configQueryService);
	}

	/**
	 * Reports a reporting unit towards the BICS system
	 * 
	 * @param reportingUnit
	 *            the unit to report
	 * @param additionalMessageInfo
	 *            contains collected additional information to be sent: email addresses, cancellation info
	 * @param reportingAttributes
	 *            contains additional information of the request for reporting message: source and
	 *            referenceId
	 * @param messageNotificationType
	 *            the notification type to be sent
	 * @return the primary key of the created MessageSummary
	 * @throws ValidationException
	 *             when the unit cannot be reported
	 */
	public String reportMessage(final ReportingUnitEntity reportingUnit, final AdditionalMessageInfo additionalMessageInfo,
		final ReportingAttributes reportingAttributes, final EMessageNotificationType messageNotificationType) throws ValidationException {
		return reportMessage(reportingUnit, additionalMessageInfo, reportingAttributes, messageNotificationType, false);
	}
	/**
	 * Reports a reporting unit towards the BICS system
	 * 
	 * @param reportingUnit
	 *            the unit to report
	 * @param additionalMessageInfo
	 *            contains collected additional information to be sent: email addresses, cancellation info
	 * @param reportingAttributes
	 *            contains additional information of the request for reporting message: source and
	 *            referenceId
	 * @param messageNotificationType
	 *            the notification type to be sent
	 * @param archiveFileIfLastReportedUnit
	 *            whether the file should be archived if this is the end unit
	 * @return the primary key of the created MessageSummary
	 * @throws ValidationException
	 *             when the unit cannot be reported
	 */
	public String reportMessage(final ReportingUnitEntity reportingUnit, final AdditionalMessageInfo additionalMessageInfo,
		final ReportingAttributes reportingAttributes, final EMessageNotificationType messageNotificationType, boolean archiveFileIfLastReportedUnit) throws ValidationException {
		// The unit entity is changed here before the status check and validation in
		// markForSending. If marking then fails, the new addresses and cancellation info stay on
		// the entity.
		updateReportingUnitIfValid(reportingUnit, additionalMessageInfo);
		return markForSending(reportingUnit, messageNotificationType, reportingAttributes, archiveFileIfLastReportedUnit);
	}
	/**
	 * Stores the given cancellation info and sets the given mail addresses to the given reporting
	 * unit.
	 * 
	 * @param reportingUnit
	 *            the reporting unit to report / whether it is used or not depends on the message
	 *            type
	 * @param additionalMessageInfo
	 *            contains collected additional information to be sent: email addresses, cancellation info
	 * @throws ValidationException
	 *             when any value is not correct
	 */
	private static void updateReportingUnitIfValid(final ReportingUnitEntity reportingUnit, final AdditionalMessageInfo additionalMessageInfo)
		throws ValidationException {
		// Every address is checked before anything is written to the unit, so one invalid address
		// rejects the whole request and leaves the cancellation info and cc addresses as they
		// were. An empty address list passes the check.
		for (String address : additionalMessageInfo.getEmailAddresses()) {
			if (!MailUtils.isValidEmailAddress(address)) {
				throw new ValidationException(EAMError.INVALID_MAIL_ADDRESS, new Serializable[] { address });
			}
		}

		// Cancellation info is stored only on cargo voyages. For any other kind of unit it is
		// ignored without error.
		if (additionalMessageInfo.getCancellationInfo() != null && reportingUnit instanceof CargoVoyage) {
			updateCancellationInfo((CargoVoyage) reportingUnit, additionalMessageInfo);
		}

		reportingUnit.setCcEmailAddresses(additionalMessageInfo.getEmailAddresses());
	}

	/**
	 * Copies the cancellation info of the additional message info onto the cargo voyage.
	 */
	private static void updateCancellationInfo(final CargoVoyage reportingUnit, final AdditionalMessageInfo additionalMessageInfo) {
		CancellationInfo cancellationInfoEntity = new CancellationInfo();
		cancellationInfoEntity.setCancelText(additionalMessageInfo.getCancellationInfo().getCancelText());
		// The API reason is mapped to the entity enum by constant name, so both enums must keep
		// the same constant names. An unknown name makes valueOf throw IllegalArgumentException,
		// and a missing reason throws NullPointerException on toString.
		cancellationInfoEntity.setCancelReason(ECancelReason.valueOf(additionalMessageInfo.getCancellationInfo().getCancelReason().toString()));
		reportingUnit.setCancellationInfo(cancellationInfoEntity);
	}

	/**
	 * Marks the reporting unit for sending (i.e. creates a MessageSummary object).<br>
	 * <br>
	 * The following will also happen:
	 * <ol>
	 * <li>operational status of reporting unit is set according to the notification type, and
	 * needsUpdate is set to false.</li>
	 * <li>IF the NotificationType is 'NEW' THEN auto archiving is triggered for the hulls of the
	 * convoy of the reporting cargo voyage.</li>
	 * </ol>
	 * 
	 * @param reportingUnit
	 *            the reportingUnit entity
	 * @param notificationType
	 *            the notification type
	 * @param reportAtts
	 *            contains additional information of the request for reporting message: source and
	 *            referenceId
	 * @param archiveFileIfLastReportedUnit
	 *            whether the file should be archived if this is the end unit
	 * @return primary key of the created {@link MessageSummary}
	 * @throws ValidationException
	 *             if the reporting unit cannot be marked.
	 */
	private String markForSending(final ReportingUnitEntity reportingUnit, final EMessageNotificationType notificationType,
		final ReportingAttributes reportAtts, boolean archiveFileIfLastReportedUnit) throws ValidationException {
		// The status check runs first, so an unsuitable notification type is rejected before the
		// file is loaded and validated.
		AMValidator.checkStatus(reportingUnit, notificationType);

		LOG.debug("Mark reporting unit: {} for {} message. Notification type: {}", reportingUnit.getNumber(), reportingUnit.getMessageType(),
			notificationType);

		CPBicsFile cpFile = compoundEntityHandler.findBicsFile(reportingUnit.getDossierId());
		validateForMarking(reportingUnit, cpFile);
		String providerName = getProviderName(reportingUnit);

		// The summary is created only after validation and the provider lookup succeed.
		// Operational status and needsUpdate are changed afterwards, so an earlier failure leaves
		// both untouched.
		MessageSummary summary = messageSummaryDao.createNewMessageSummary(reportingUnit, notificationType, reportAtts.getSource(),
			reportAtts.getReferenceId(), providerName, archiveFileIfLastReportedUnit);
		reportingUnit.setOperationalStatus(notificationType.getOperationalStatus());
		reportingUnit.setNeedsUpdate(false);

		// validateForMarking has already rejected a file without a reporting cargo voyage, so this
		// value is not null when it is passed to autoArchive.
		CPCargoVoyage reportingCargoVoyage = cpFile.getReportingCargoVoyage(reportingUnit);

		// Only NEW notifications trigger auto archiving. Every other notification type skips it.
		if (notificationType == EMessageNotificationType.NEW) {
			autoArchive(cpFile, reportingCargoVoyage);
		}

		return String.valueOf(summary.getPrimaryKey());
	}

	/**
	 * Runs auto archiving for the hulls of the convoy of the given cargo voyage.
	 * 
	 * @param bicsFile
	 *            the file being reported
	 * @param reportingCargoVoyage
	 *            the reporting cargo voyage
	 */
	private void autoArchive(final CPBicsFile bicsFile, final CPCargoVoyage reportingCargoVoyage) {
		// autoArchive could lead to removed hulls. so keep entities in memory.
		Set<Hull> hulls = getHulls(reportingCargoVoyage.getCPConvoy());
		AutoArchiveLogic autoArchiveLogic = new AutoArchiveLogic(
				(configQueryService.getGlobalConfig(AutoArchiveConfig.class)));
		autoArchiveLogic.autoArchive(hulls, bicsFile);
	}

	/**
	 * Collects the hulls of all vessels in the convoy.
	 * 
	 * @param convoy
	 *            the convoy
	 * @return immutable set of hulls
	 */
	private static Set<Hull> getHulls(final CPConvoy convoy) {
		// The HashSet drops duplicates, so a hull shared by several vessels appears once.
		// ImmutableSet.copyOf throws NullPointerException if a vessel has no hull.
		final Set<Hull> result = new HashSet<>();
		for (final Vessel vessel : convoy.getVessels()) {
			result.add(vessel.getHull());
		}
		return ImmutableSet.copyOf(result);
	}

	/**
	 * Validates if the given reportingUnit can be marked for sending
	 * 
	 * @param reportingUnit
	 *            reporting unit
	 * @param cpFile
	 *            compound file of the given reportingUnit
	 * @throws ValidationException
	 *             if the file is not valid
	 */
	public void validateForMarking(final ReportingUnitEntity reportingUnit, final CPBicsFile cpFile) throws ValidationException {
		// This check comes first because both the validation and the switch below need the voyage.
		// A missing voyage fails with a NullPointerException carrying this message, not a
		// ValidationException.
		final CPCargoVoyage cpCargoVoyage = Preconditions.checkNotNull(cpFile.getReportingCargoVoyage(reportingUnit),
			"File: " + reportingUnit.getDossierId() + " should have an active cargo voyage");

		// For ERINOT, the voyage gets full file validation before the provider check and before
		// the reporting checks in the switch.
		if (reportingUnit.getMessageType() == EMessageType.ERINOT) {
			fileValidationHandler.validate(cpCargoVoyage, false);
		}

		// The returned provider is not used here. The call runs for every message type, before the
		// type-specific checks.
		fileValidationHandler.getValidatedProvider(reportingUnit);

		switch (reportingUnit.getMessageType()) {
		case ERINOT:
			validateForReporting(cpCargoVoyage);
			break;

		case PAXLST:
			CPPersonExtension cpPersonExtension = cpFile.getPersonExtension(reportingUnit.getPrimaryKey());
			eriValidationService.validate(cpPersonExtension);
			break;

		case ERIRSP:
			// ERIRSP units are never marked for sending. This is treated as a programming error,
			// not a ValidationException.
			throw new IllegalStateException("Not allowed to send ERIRSP message");

		default:
			throw new AssertionError("Unexpected message type " + reportingUnit.getMessageType());
		}

	}

	/**
	 * Checks whether a cargo voyage can be reported. If the report request fails, a
	 * ValidationException will be thrown.
	 * 
	 * @param cpCargoVoyage
	 *            cargoVoyage that must be reported
	 * @throws ValidationException
	 *             if the validation fails
	 */
	public void validateForReporting(final CPCargoVoyage cpCargoVoyage) throws ValidationException {
		// The static file checks run before the ERI service validation.
		FileValidationHandler.validateForReporting(cpCargoVoyage);

		eriValidationService.validate(cpCargoVoyage);
	}

	/**
	 * The provider name is taken from the first reporting point. A unit without one gets an empty
	 * name instead of null.
	 */
	private String getProviderName(final ReportingUnitEntity reportingUnit) {
		ReportingPoint firstReportingPoint = reportingUnit.getFirstReportingPoint();
		if (firstReportingPoint != null) {
			String providerId = firstReportingPoint.getProviderId();
			Provider provider = referenceQueryService.findProviderById(providerId);
			return provider.getName();
		}
		return "";
	}
}

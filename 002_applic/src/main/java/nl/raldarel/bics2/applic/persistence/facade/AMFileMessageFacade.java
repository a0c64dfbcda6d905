/*
 * Sends and validates notification messages for the reporting unit of a file that matches a
 * message type, and looks up message summaries by their string id. sendMessages loads the file and
 * picks the first matching reporting unit that can report. A PAXLST unit can report only if it has
 * at least one person. It then settles the notification type, checks the unit's status with
 * AMValidator and passes the mapped additional info to ReportingHandler. All DAOs and handlers
 * share the constructor's IDataTx.
 */
package nl.raldarel.bics2.applic.persistence.facade;

import com.google.common.base.Preconditions;

import java.util.Collections;

import nl.raldarel.bics2.api.model.AdditionalMessageInfo;
import nl.raldarel.bics2.api.model.CancellationInfo;
import nl.raldarel.bics2.api.model.ECancelReason;
import nl.raldarel.bics2.applic.common.IDomainEntityResolver;
import nl.raldarel.bics2.applic.entity.message.EAMMessageSource;
import nl.raldarel.bics2.applic.entity.message.EMessageNotificationType;
import nl.raldarel.bics2.applic.entity.message.MessageSummary;
import nl.raldarel.bics2.applic.entity.message.ReportingAttributes;
import nl.raldarel.bics2.applic.persistence.access.IAMFileMessageFacade;
import nl.raldarel.bics2.applic.persistence.access.ValidationError;
import nl.raldarel.bics2.applic.persistence.dao.MessageSummaryDao;
import nl.raldarel.bics2.applic.soapservice.AMAdditionalMessageInfo;
import nl.raldarel.bics2.applic.soapservice.AMCancellationInfo;
import nl.raldarel.bics2.applic.validation.AMValidator;
import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.comm.IEriMessageValidationService;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.compound.CPPersonExtension;
import nl.raldarel.bics2.common.entity.file.OperationalStatus;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Application layer data facade providing data access services for messages.
 */
public final class AMFileMessageFacade implements IAMFileMessageFacade {

	private static final Logger LOG = Log.getLogger();

	private final MessageSummaryDao messageSummaryDao;
	private final CompoundEntityHandler compoundEntityHandler;
	private final ReportingHandler reportingHandler;

	/**
	 * The DAO and both handlers are built on the same dataTx, so lookups and reporting run against
	 * the same data access.
	 */
	public AMFileMessageFacade(IDataTx dataTx, IDomainEntityResolver domainEntityResolver, IConfigQueryService configQueryService,
			IReferenceQueryService referenceQueryService, IEriMessageValidationService eriValidationService) {
		messageSummaryDao = new MessageSummaryDao(dataTx);
		compoundEntityHandler = new CompoundEntityHandler(dataTx, domainEntityResolver, configQueryService);
		reportingHandler = new ReportingHandler(dataTx, domainEntityResolver, configQueryService, eriValidationService, referenceQueryService);
	}

	@Override
	public String sendMessages(int fileId, EMessageType messageType, EAMMessageSource source, String reference,
			EMessageNotificationType messageFunction, AMAdditionalMessageInfo additionalMessageInfo) throws ValidationException {
		// The order matters. An unknown file gives IllegalArgumentException, and no reportable
		// unit gives ValidationException. The notification type must be known before
		// AMValidator.checkStatus can check it against the unit's status.
		final CPBicsFile cpFile = findAndValidateFile(fileId);
		final ReportingAttributes reportingAtts = new ReportingAttributes(source, reference);
		final ReportingUnitEntity reportingUnit = getReportingUnitFromFile(cpFile, messageType);
		final EMessageNotificationType notificationType = determineNotificationType(messageFunction, reportingUnit);

		AMValidator.checkStatus(reportingUnit, notificationType);

		return reportMessage(notificationType, reportingAtts, reportingUnit, additionalMessageInfo);
	}

	/**
	 * A null supplied type is replaced by a default derived from the unit's status. A supplied
	 * type is returned unchanged, and its validity is checked afterwards by
	 * AMValidator.checkStatus in sendMessages.
	 */
	private EMessageNotificationType determineNotificationType(EMessageNotificationType suppliedNotificationType, ReportingUnitEntity reportingUnit) {
		if (suppliedNotificationType == null) {
			// Try to determine notification type based on status of reporting unit
			return getDefaultNotificationType(reportingUnit);
		}
		// Supplied notification type must be validated
		return suppliedNotificationType;
	}

	/**
	 * NEW is preferred over MODIFICATION when both are allowed. When neither is allowed, null is
	 * returned and handed on to checkStatus.
	 */
	private EMessageNotificationType getDefaultNotificationType(ReportingUnitEntity reportingUnit) {
		if (AMValidator.canReportNotificationType(reportingUnit, EMessageNotificationType.NEW)) {
			return EMessageNotificationType.NEW;
		}
		if (AMValidator.canReportNotificationType(reportingUnit, EMessageNotificationType.MODIFICATION)) {
			return EMessageNotificationType.MODIFICATION;
		}
		return null;
	}

	@Override
	public ValidationError validateMessage(int fileId, EMessageType messageType) throws ValidationException {
		final CPBicsFile cpFile = findAndValidateFile(fileId);
		final ReportingUnitEntity entity = getReportingUnitFromFile(cpFile, messageType);
		final OperationalStatus operationalStatus = entity.getOperationalStatus();
		if (operationalStatus.getValue().canReportNew() || operationalStatus.canReportModification()) {
			try {
				reportingHandler.validateForMarking(entity, cpFile);
			} catch (ValidationException e) {
				return new ValidationError(e.getMessage(), entity.getNumber());
			}
		}
		return null;
	}

	/**
	 * Maps the SOAP-level additional info to the API model before delegating, and returns the
	 * string produced by ReportingHandler.reportMessage.
	 */
	private String reportMessage(EMessageNotificationType messageFunction, ReportingAttributes reportingAtts,
			ReportingUnitEntity entity, AMAdditionalMessageInfo amAdditionalMessageInfo) throws ValidationException {
		LOG.info("Send {} message of type {} for reporting unit: {}", EMessageType.ERINOT.name(), messageFunction, entity.getPrimaryKey());
		return reportingHandler.reportMessage(entity, mapToAdditionalMessageInfo(amAdditionalMessageInfo), reportingAtts, messageFunction);
	}

	private CPBicsFile findAndValidateFile(int fileId) {
		final CPBicsFile cpFile = compoundEntityHandler.findBicsFile(fileId);
		Preconditions.checkArgument(cpFile != null, "Unknown file ID '" + fileId + "'");
		return cpFile;
	}

	/**
	 * Returns the first unit that matches the type and can report. Example: if the file's only
	 * PAXLST unit has no persons, this throws REPORTING_POINT_NOT_FOUND, even though the unit
	 * exists.
	 */
	private static ReportingUnitEntity getReportingUnitFromFile(CPBicsFile bicsFile, EMessageType messageType) throws ValidationException {
		return bicsFile.getReportingUnits().stream()
				.filter(entity -> entity.getMessageType() == messageType && canReport(bicsFile, entity))
				.findFirst()
				.orElseThrow(() -> new ValidationException(EAMError.REPORTING_POINT_NOT_FOUND, "No reportingunit found for fileId: "
						+ bicsFile.getDossierId() + " and messageType: " + messageType));
	}

	/**
	 * For PAXLST, the person extension is fetched by the unit's primary key and must list at least
	 * one person; every other message type can always report.
	 */
	private static boolean canReport(CPBicsFile bicsFile, ReportingUnitEntity entity) {
		if (entity.getMessageType() == EMessageType.PAXLST) {
			final CPPersonExtension personExtension = bicsFile.getPersonExtension(entity.getPrimaryKey());
			return !personExtension.allPersons().isEmpty();
		}
		return true;
	}

	@Override
	public MessageSummary getMessageSummary(String messageId) throws ValidationException {
		int primaryKey = parsePrimaryKey(messageId);
		MessageSummary messageInfo = messageSummaryDao.findByPrimaryKey(primaryKey);
		AMValidator.checkMessageId(messageInfo, messageId);
		return messageInfo;
	}

	/**
	 * Example: "42" gives 42, while "abc", "" or a value beyond int range such as "9999999999"
	 * raises NumberFormatException and becomes INVALID_MESSAGE with the given id.
	 */
	private static int parsePrimaryKey(String messageId) throws ValidationException {
		try {
			return Integer.parseInt(messageId);
		} catch (NumberFormatException e) {
			throw new ValidationException(EAMError.INVALID_MESSAGE, messageId);
		}
	}

	/**
	 * A null info or null cancellation info yields an empty AdditionalMessageInfo. Otherwise the
	 * cancel reason is converted by enum name through valueOf, so its name must exist in
	 * ECancelReason, the text is copied and the email addresses are set to an empty list.
	 */
	private static AdditionalMessageInfo mapToAdditionalMessageInfo(AMAdditionalMessageInfo additionalMessageInfo) {
		if (additionalMessageInfo == null) {
			return new AdditionalMessageInfo();
		}

		final AMCancellationInfo amCancellationInfo = additionalMessageInfo.getCancellationInfo();
		return amCancellationInfo == null ? new AdditionalMessageInfo()
				: new AdditionalMessageInfo()
						.cancellationInfo(new CancellationInfo()
								.cancelReason(ECancelReason.valueOf(amCancellationInfo.getCancelReason().toString()))
								.cancelText(amCancellationInfo.getCancelText()))
						.emailAddresses(Collections.emptyList());
	}

}

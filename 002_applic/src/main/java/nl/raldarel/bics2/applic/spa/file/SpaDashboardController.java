/*
 * Carries out dashboard actions on SPA reporting units and files, plus three read-only lookups.
 * Each action first asserts a role and then delegates: message actions need AR_SEND_ERINOT and go
 * to the reporting facade, while deleting and archiving files need AR_MAINTAIN_VOYAGE and go to
 * the file data facade. A ValidationException raised inside these try blocks is rethrown as
 * SpaValidationException, which carries the same error plus the ids involved. The send-info,
 * communication-history and cargo-list lookups make no role check.
 */
package nl.raldarel.bics2.applic.spa.file;

import com.google.common.collect.Iterables;

import java.util.List;
import java.util.stream.Collectors;

import nl.raldarel.bics2.api.model.AdditionalMessageInfo;
import nl.raldarel.bics2.api.model.Consignment;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.IdObject;
import nl.raldarel.bics2.api.model.MessageInfo;
import nl.raldarel.bics2.api.model.SendInfo;
import nl.raldarel.bics2.applic.entity.message.EMessageNotificationType;
import nl.raldarel.bics2.applic.entity.message.MessageSummary;
import nl.raldarel.bics2.applic.persistence.facade.IMessageSendInfo;
import nl.raldarel.bics2.applic.persistence.facade.ISpaReportingFacade;
import nl.raldarel.bics2.applic.spa.SpaAuthenticationException;
import nl.raldarel.bics2.applic.spa.SpaValidationException;
import nl.raldarel.bics2.applic.spa.authorization.ISpaAuthorizationController;
import nl.raldarel.bics2.applic.spa.facade.ISpaFileDataFacade;
import nl.raldarel.bics2.applic.spa.file.common.IdObjectUtil;
import nl.raldarel.bics2.applic.spa.file.convert.CompoundToSpaCargo;
import nl.raldarel.bics2.applic.spa.file.convert.LanguageMapper;
import nl.raldarel.bics2.applic.spa.rest.IDashboardController;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.config.EAuthorization;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;

public final class SpaDashboardController implements IDashboardController {
	private final ISpaReportingFacade reportingFacade;
	private final ISpaFileDataFacade spaFileDataFacade;
	private final ISpaAuthorizationController authorizationController;

	public SpaDashboardController(final ISpaReportingFacade reportingFacade, final ISpaFileDataFacade spaFileDataFacade,
			final ISpaAuthorizationController authorizationController) {
		this.reportingFacade = reportingFacade;
		this.spaFileDataFacade = spaFileDataFacade;
		this.authorizationController = authorizationController;
	}

	@Override
	public void reportMessage(final int reportingUnitId, final String reportingPointId, final EMessageType messageType,
			final AdditionalMessageInfo additionalMessageInfo, final EMessageNotificationType messageNotificationType) throws SpaValidationException {
		try {
			// The role is checked before the facade is reached, so a user without it triggers no
			// reporting side effect.
			authorizationController.assertUserHasRole(EAuthorization.AR_SEND_ERINOT);
			reportingFacade.reportMessage(reportingUnitId, reportingPointId, messageType, additionalMessageInfo, messageNotificationType);
		} catch (ValidationException ex) {
			// The unit id, message type and notification type are put in the message for
			// diagnosis, and ex.getError() passes the original error code on to the caller.
			throw new SpaValidationException("Error while reporting message. Reporting unit: " + reportingUnitId + " message type: " + messageType
					+ " notification type: " + messageNotificationType, ex.getError(), ex);
		}
	}

	@Override
	public void reportEndAndArchiveFile(final int reportingUnitId, final EMessageType messageType, final AdditionalMessageInfo additionalMessageInfo)
			throws SpaValidationException {
		try {
			authorizationController.assertUserHasRole(EAuthorization.AR_SEND_ERINOT);
			reportingFacade.reportEndAndArchiveFile(reportingUnitId, messageType, additionalMessageInfo);
		} catch (ValidationException ex) {
			throw new SpaValidationException("Error while reporting end for file: " + reportingUnitId, ex.getError(), ex);
		}
	}

	@Override
	public void resendNew(final int reportingUnitId, final String firstReportingPointId, final EMessageType messageType, final AdditionalMessageInfo additionalMessageInfo)
			throws SpaValidationException {
		try {
			authorizationController.assertUserHasRole(EAuthorization.AR_SEND_ERINOT);
			// The unit is first updated with the new first reporting point and message type. If
			// that update fails with a ValidationException, the resend is not attempted.
			reportingFacade.updateReportingUnit(reportingUnitId, firstReportingPointId, messageType);
			reportingFacade.resendNew(reportingUnitId, firstReportingPointId, messageType, additionalMessageInfo);
		} catch (ValidationException ex) {
			throw new SpaValidationException("Error while resending file: " + reportingUnitId, ex.getError(), ex);
		}
	}

	@Override
	public void deleteFile(final int dossierId) throws SpaValidationException {
		try {
			// Deleting and archiving a file use the voyage-maintenance role, not the
			// message-sending role used by the reporting actions.
			checkAuthorization();
			spaFileDataFacade.deleteFile(dossierId);
		} catch (ValidationException ex) {
			throw new SpaValidationException("Error while deleting file: " + dossierId, ex.getError(), ex);
		}
	}

	@Override
	public void archiveFile(final int dossierId) throws SpaValidationException {
		try {
			checkAuthorization();
			spaFileDataFacade.archiveFile(dossierId);
		} catch (ValidationException ex) {
			throw new SpaValidationException("Error while archiving file: " + dossierId, ex.getError(), ex);
		}
	}

	@Override
	public void forceConfirm(final int id, final EMessageType messageType) throws SpaValidationException {
		try {
			authorizationController.assertUserHasRole(EAuthorization.AR_SEND_ERINOT);
			// The id is passed to the facade as the reporting unit, as the error message below
			// also states.
			reportingFacade.manuallyConfirm(id, messageType);
		} catch (ValidationException ex) {
			throw new SpaValidationException("Error while forcing confirmation of reporting unit message. Reporting unit: " + id + " message type: "
					+ messageType, ex.getError(), ex);
		}
	}

	@Override
	public void forceReject(final int id, final EMessageType messageType) throws SpaValidationException {
		try {
			authorizationController.assertUserHasRole(EAuthorization.AR_SEND_ERINOT);
			reportingFacade.manuallyReject(id, messageType);
		} catch (ValidationException ex) {
			throw new SpaValidationException("Error while forcing rejection of reporting unit message. Reporting unit: " + id + " message type: "
					+ messageType, ex.getError(), ex);
		}
	}

	@Override
	public SendInfo getSendInfo(final int reportingUnitId, final EMessageType messageType, final ELanguage language) {
		IMessageSendInfo sendInfo = reportingFacade.getSendInfo(reportingUnitId, messageType);
		// Only the first suggested reporting point is used. With no suggestions, null is passed on
		// to createIdObject.
		ReportingPoint reportingPoint = Iterables.getFirst(sendInfo.getReportingPointSuggestions(), null);
		IdObject idObject = IdObjectUtil.createIdObject(reportingPoint, language);

		// The send info's CC addresses are returned as the additional email addresses.
		return new SendInfo().additionalEmailAddresses(sendInfo.getCcAddresses()).reportingPointSuggestion(idObject);
	}

	@Override
	public List<MessageInfo> getCommunicationHistory(final int reportUnitId, final EMessageType messageType) {
		List<MessageSummary> messageSummaries = reportingFacade.getMessageSummaries(reportUnitId, messageType);
		// One MessageInfo is built per summary, in the order the facade returns them.
		return messageSummaries.stream().map(SpaSummaryLogic::createMessageInfo).collect(Collectors.toList());
	}

	@Override
	public List<Consignment> getCargoList(final Integer dossierId, final ELanguage language) {
		CPBicsFile cpFile = spaFileDataFacade.getFile(dossierId);
		CPCargoVoyage cpCargoVoyage = cpFile.getCPCargoVoyage();

		// The API language is mapped to the entity language before the consignments are converted.
		return CompoundToSpaCargo.toSpaConsignments(cpCargoVoyage.getConsignments(), LanguageMapper.toEntity(language));
	}

	/**
	 * Shared by deleteFile and archiveFile, so the file-maintenance role is defined in one place.
	 */
	private void checkAuthorization() throws SpaAuthenticationException {
		authorizationController.assertUserHasRole(EAuthorization.AR_MAINTAIN_VOYAGE);
	}
}

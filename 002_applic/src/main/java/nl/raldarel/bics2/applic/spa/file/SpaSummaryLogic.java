/*
 * Builds the summary rows for a voyage file: identifying info, reporting-unit message status and
 * the action flags that tell the SPA what the current user may do. createFileSummary is the entry
 * point. It reads file-level permissions from FileEditFlags and, when the file has a cargo voyage,
 * voyage-level permissions from VoyageEditFlags, which also depend on the home account's email
 * check. The reporting-unit status combines those flags with the last message summary from the
 * query facade and the configured confirm delay.
 */
package nl.raldarel.bics2.applic.spa.file;

import com.google.common.base.Strings;

import java.time.OffsetDateTime;
import java.util.Collection;
import java.util.stream.Collectors;

import nl.raldarel.bics2.api.model.EErrorMessage;
import nl.raldarel.bics2.api.model.FileSummary;
import nl.raldarel.bics2.api.model.Location;
import nl.raldarel.bics2.api.model.MessageInfo;
import nl.raldarel.bics2.api.model.ReportingUnitStatus;
import nl.raldarel.bics2.api.model.VoyageSummaryInfo;
import nl.raldarel.bics2.applic.entity.message.EMessageStatus;
import nl.raldarel.bics2.applic.entity.message.MessageSummary;
import nl.raldarel.bics2.applic.persistence.access.IFileQueryFacade;
import nl.raldarel.bics2.applic.spa.file.convert.CompoundToSpaVoyageFile;
import nl.raldarel.bics2.applic.spa.file.convert.ErrorMessageMapper;
import nl.raldarel.bics2.applic.spa.file.convert.LanguageMapper;
import nl.raldarel.bics2.applic.spa.file.convert.OperationalStatusMapper;
import nl.raldarel.bics2.applic.spa.file.convert.SignallingMapper;
import nl.raldarel.bics2.applic.spa.file.summary.ReportingUnitEditFlags;
import nl.raldarel.bics2.applic.spa.file.summary.VoyageEditFlags;
import nl.raldarel.bics2.applic.spa.util.SpaParser;
import nl.raldarel.bics2.common.access.comm.GlobalMessageConfig;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.convoy.ConvoyDimensions;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.file.Waypoint;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.type.IErrorMessage;
import nl.raldarel.bics2.common.web.IUserCredentials;

/**
 * SPA utility for creating summary info on voyage file & available actions.
 */
public final class SpaSummaryLogic {

	private final IFileQueryFacade fileQueryFacade;
	private final IConfigQueryService configDataService;
	/**
	 * The user whose rights decide every can* flag in the summaries built by this instance.
	 */
	private final IUserCredentials currentUserCredentials;

	public SpaSummaryLogic(IFileQueryFacade fileQueryFacade, IConfigQueryService configDataService, IUserCredentials credentials) {
		this.fileQueryFacade = fileQueryFacade;
		this.configDataService = configDataService;
		this.currentUserCredentials = credentials;
	}

	/**
	 * The id, last modification time and file-level flags are always set. Voyage info and
	 * reporting-unit status are only added when the file has a cargo voyage.
	 * canPrintTransportDocument is always true.
	 */
	public FileSummary createFileSummary(CPBicsFile cpFile, ELanguage language) {
		CPCargoVoyage cpCargoVoyage = cpFile.getCPCargoVoyage();
		FileSummary fileSummary = new FileSummary().id(cpFile.getDossierId());

		// The master-modifiable flag comes from the file, so voyage edit rights also depend on
		// whether the file itself can be modified.
		if (cpCargoVoyage != null) {
			boolean isMasterModifiable = cpFile.isModifiable();
			VoyageEditFlags editFlags = new VoyageEditFlags(cpCargoVoyage, currentUserCredentials, hasValidEmailAddress(), isMasterModifiable);
			fileSummary
				.info(createVoyageSummaryInfo(cpCargoVoyage, language))
				.erinot(createReportingUnitStatus(editFlags));
		}
		fileSummary.lastModification(cpFile.getLastModification());
		FileEditFlags fileFlags = new FileEditFlags(cpFile, currentUserCredentials);
		fileSummary.canEdit(fileFlags.canEdit())
			.canPrintCmni(canPrintCmni(cpCargoVoyage))
			.canPrintTransportDocument(true)
			.canMove(fileFlags.canMove())
			.canArchive(fileFlags.canArchive())
			.canCopy(fileFlags.canCopy())
			.canDelete(fileFlags.canDelete())
			.canCancel(fileFlags.canCancel());
		return fileSummary;
	}

	/**
	 * CMNI printing needs a cargo voyage with at least one transport type, so it is false for
	 * files without a cargo voyage.
	 */
	private static boolean canPrintCmni(CPCargoVoyage cv) {
		return (cv != null) && !cv.entity().getTransportTypes().isEmpty();
	}

	/**
	 * Combines the voyage edit flags with the state of the reporting unit's last message. Manual
	 * confirm and reject are offered only when both the flag and the elapsed-delay check allow it.
	 */
	private ReportingUnitStatus createReportingUnitStatus(ReportingUnitEditFlags editFlags) {
		ReportingUnitEntity reportingUnit = editFlags.getReportingUnit();
		MessageSummary msgSummary = fileQueryFacade.findLastMessageSummaryForReportingUnit(reportingUnit);

		boolean reported = (msgSummary != null) && msgSummary.getStatus() == EMessageStatus.REPORTED;
		// The delay counts as elapsed only for a REPORTED message with a send time. For example, a
		// message sent at 10:00 with a 15-minute confirm delay enables manual confirm/reject from
		// 10:15 onward.
		boolean confirmDelayElapsed = reported && (msgSummary.getSentOn() != null) &&
			msgSummary.getSentOn().plus(configDataService.getGlobalConfig(GlobalMessageConfig.class).getConfirmDelay())
				.isBefore(OffsetDateTime.now());

		return new ReportingUnitStatus().id(reportingUnit.getPrimaryKey())
			.message(createMessageInfo(msgSummary))
			.status(OperationalStatusMapper.toSpa(reportingUnit.getOperationalStatus().getValue()))
			.canCancel(editFlags.canCancel())
			.canSend(editFlags.canSend())
			.canPause(editFlags.canPause())
			.canRestart(editFlags.canRestart())
			.canEnd(editFlags.canEnd() )
			.canConfirmManually(editFlags.canConfirmManually() && confirmDelayElapsed )
			.canRejectManually(editFlags.canRejectManually() && confirmDelayElapsed)
			.canResend(editFlags.canResend())
			.canUpdate(editFlags.canSendModification())
			.needsUpdate(editFlags.needsUpdate());
	}

	/** Create SPA model data from entity. */
	public static MessageInfo createMessageInfo(MessageSummary msgSummary) {
		// A null summary yields an empty MessageInfo rather than null, so callers always get an
		// object. Send and response dates are formatted to seconds, and a null result becomes an
		// empty string.
		MessageInfo info = new MessageInfo();
		if (msgSummary != null) {
			info.internalErrorMessage(getInternalErrorMessage(msgSummary))
				.externalErrorCode(msgSummary.getErrorCode())
				.externalErrorMessage(msgSummary.getErrorText())
				.sendDate(Strings.nullToEmpty(SpaParser.toDateTimeSecondsString(msgSummary.getSentOn())))
				.responseDate(Strings.nullToEmpty(SpaParser.toDateTimeSecondsString(msgSummary.getResponseReceivedOn())))
				.notificationType(msgSummary.getNotificationType().toString())
				.providerName(msgSummary.getProviderName())
				.status(msgSummary.getStatus().toString())
				.messageId(msgSummary.getMessageId());
			// The operational status is optional on a message summary and is left unset when
			// absent.
			if (msgSummary.getOperationalStatus() != null) {
				info.operationalStatus(msgSummary.getOperationalStatus().toString());
			}
		}
		return info;
	}

	/**
	 * A stored internal error takes precedence. Without one, a rejected or manually rejected
	 * message gets the generic MESSAGE_REJECTED, and any other status gets no internal error.
	 */
	private static EErrorMessage getInternalErrorMessage(MessageSummary msgSummary) {
		IErrorMessage errorMsg = msgSummary.getInternalErrorMessage();
		if (errorMsg != null) {
			return ErrorMessageMapper.toSpa(errorMsg);
		}
		if ((msgSummary.getStatus() == EMessageStatus.REJECTED) || (msgSummary.getStatus() == EMessageStatus.REJECTED_MANUALLY)) {
			return EErrorMessage.MESSAGE_REJECTED;
		}
		return null;
	}

	/**
	 * Fills the summary from the cargo voyage entity and its compound parts. Origin and
	 * destination contribute only name, terminal and ETD/ETA, not their full details.
	 */
	private VoyageSummaryInfo createVoyageSummaryInfo(CPCargoVoyage cpCargoVoyage, ELanguage language) {
		CargoVoyage cv = cpCargoVoyage.entity();
		VoyageSummaryInfo summary = new VoyageSummaryInfo();
		summary.peopleOnBoard(cv.getNbPersons())
			.signalling(SignallingMapper.toSpa(cv.getSignalling()));

		// do not return all origin details in summary view
		setOriginInSummary(cpCargoVoyage.getOrigin(), language, summary);
		setDestinationInSummary(cpCargoVoyage.getDestination(), language, summary);
		setViasInSummary(language, summary, cpCargoVoyage.getPassagePoints());

		summary.voyageNumber(cv.getNumber())
			.transportDocument(cv.getTransportDocument());

		// Convoy dimensions are stored in centimetres and shown in metres through SpaParser.cmToM.
		setConvoyDimensionsInSummary(summary, cpCargoVoyage.getCPConvoy().getDimensions());
		setNamingVesselInSummary(summary, cpCargoVoyage.namingVessel());
		ReportingPoint firstReportingPoint = cpCargoVoyage.getFirstCargoReportingPoint();
		// The first cargo reporting point is optional, and its name is null when there is none.
		summary.firstReportingPointName(firstReportingPoint == null ? null : firstReportingPoint.getName(language));
		return summary;
	}

	private void setConvoyDimensionsInSummary(VoyageSummaryInfo summary, ConvoyDimensions dimensions) {
		summary.convoyDraughtM(SpaParser.cmToM(dimensions.getDraughtCm()))
			.convoyHeightM(SpaParser.cmToM(dimensions.getHeightCm()))
			.convoyLengthM(SpaParser.cmToM(dimensions.getLengthCm()))
			.convoyWidthM(SpaParser.cmToM(dimensions.getWidthCm()));
	}

	private void setNamingVesselInSummary(VoyageSummaryInfo summary, Vessel namingVessel) {
		if (namingVessel != null) {
			summary.namingVessel(namingVessel.getHull().getName());
		}
	}

	/**
	 * Each passage point becomes a via through the same converter used for full files. That
	 * converter takes the API language, so the entity language is mapped back with
	 * LanguageMapper.toApi.
	 */
	private void setViasInSummary(ELanguage language, VoyageSummaryInfo summary, Collection<Waypoint> passagePoints) {
		summary.vias(passagePoints.stream().map(passagePoint -> CompoundToSpaVoyageFile.createVia(passagePoint, LanguageMapper.toApi(language))).collect(Collectors.toList()));
	}

	private void setDestinationInSummary(Waypoint wpDestination, ELanguage language, VoyageSummaryInfo summary) {
		if (wpDestination != null) {
			summary.destination(createLocation(wpDestination.getLocation(), language))
				.eta(SpaParser.toDateTimeString(wpDestination.getEta()));
		}
	}

	private void setOriginInSummary(Waypoint wpOrigin, ELanguage language, VoyageSummaryInfo summary) {
		if (wpOrigin != null) {
			summary.origin(createLocation(wpOrigin.getLocation(), language))
				.etd(SpaParser.toDateTimeString(wpOrigin.getEtd()));
		}
	}

	/**
	 * Returns the API Location, not the entity one. Only the name and terminal name are filled,
	 * both in the requested language.
	 */
	private Location createLocation(nl.raldarel.bics2.common.entity.refdata.Location location, ELanguage language) {
		return new Location()
			.name(location.getName(language)).terminalName(location.getTerm(language));
	}

	/**
	 * Read from the local home-account configuration on each summary; it is passed to
	 * VoyageEditFlags as one of the inputs to the voyage permissions.
	 */
	private boolean hasValidEmailAddress() {
		return configDataService.getLocalConfig(HomeAccountConfig.class).hasValidEmailAddress();
	}
}

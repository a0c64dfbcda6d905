package nl.raldarel.bics2.applic.persistence.helper;

import static nl.raldarel.bics2.common.entity.voyage.EOperationalStatus.ACTIVE_CANCELED;
import static nl.raldarel.bics2.common.entity.voyage.EOperationalStatus.ACTIVE_REPORTED;
import static nl.raldarel.bics2.common.entity.voyage.EOperationalStatus.ACTIVE_REPORTED_END;
import static nl.raldarel.bics2.common.entity.voyage.EOperationalStatus.ACTIVE_REPORTED_INTERRUPTED;
import static nl.raldarel.bics2.common.entity.voyage.EOperationalStatus.ACTIVE_UNREPORTED;

import nl.raldarel.bics2.applic.entity.message.MessageSummary;
import nl.raldarel.bics2.applic.persistence.facade.ReportingUnitHandler;
import nl.raldarel.bics2.common.entity.file.BicsFile;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.PersonExtension;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;

/**
 * Helper class for reporting units.
 */
public final class ReportingUnitHelper // NOSONAR
{

    /**
     * Only static helpers; never instantiated.
     */
    private ReportingUnitHelper()
    {
    }

    /**
     * Gets the operational status to apply to a reporting unit when receiving a response.
     * 
     * @param currentStatus the current status of the reporting unit
     * @param previousStatus the status of the reporting unit as of <strong>before</strong> the request this is a
     *            response for was send
     * @param isAccepted {@code true} if the response indicates that the request has been accepted
     * @return the new operational status
     */
    public static EOperationalStatus getOperationalStatusForResponse(
            EOperationalStatus currentStatus,
            EOperationalStatus previousStatus,
            boolean isAccepted)
    {
        // The previous status is passed on so a modification can return to the state it had before
        // the request.
        if (isAccepted)
        {
            return getOperationalStatusForAcceptedResponse(currentStatus, previousStatus);
        }
        return getOperationalStatusForRejectedResponse(currentStatus, previousStatus);
    }

    /**
     * Gets the operational status to apply to a reporting unit when receiving a response to be accepted.
     * 
     * @param currentStatus the current operational status of the reporting unit
     * @param previousStatus the operational status of the reporting unit as of before the request this is a response
     *            for was send
     * @return the new operational status
     */
    private static EOperationalStatus getOperationalStatusForAcceptedResponse(
            EOperationalStatus currentStatus,
            EOperationalStatus previousStatus)
    {
        // An accepted response settles each in-flight ACTIVE_REPORTING_* state into its reported
        // outcome. Any other current status is returned unchanged, so a late or repeated response
        // does not move a settled unit.
        switch (currentStatus) // NOSONAR
        {
            case ACTIVE_REPORTING_CANCEL:
                return ACTIVE_CANCELED;
            // Accepted or not, a modification leaves the unit in the state it held before the
            // request.
            case ACTIVE_REPORTING_MODIFY:
                return previousStatus;
            case ACTIVE_REPORTING_NEW:
                return ACTIVE_REPORTED;
            case ACTIVE_REPORTING_INTERRUPTION:
                return ACTIVE_REPORTED_INTERRUPTED;
            case ACTIVE_REPORTING_END:
                return ACTIVE_REPORTED_END;
            case ACTIVE_REPORTING_RESTART:
                return ACTIVE_REPORTED;
            default:
                return currentStatus;
        }
    }

    /**
     * Gets the operational status to apply to a reporting unit when receiving a response to be rejected.
     * 
     * @param currentStatus the current operational status of the reporting unit
     * @param previousStatus the operational status of the reporting unit as of before the request this is a response
     *            for was send
     * @return the new operational status
     */
    private static EOperationalStatus getOperationalStatusForRejectedResponse(
            EOperationalStatus currentStatus,
            EOperationalStatus previousStatus)
    {
        // A rejected response drops the in-flight state and falls back. A rejected new becomes
        // ACTIVE_UNREPORTED, and a rejected cancel or interruption stays ACTIVE_REPORTED. Other
        // statuses pass through unchanged.
        switch (currentStatus) // NOSONAR
        {
            case ACTIVE_REPORTING_CANCEL:
                return ACTIVE_REPORTED;
            case ACTIVE_REPORTING_MODIFY:
                return previousStatus;
            case ACTIVE_REPORTING_NEW:
                return ACTIVE_UNREPORTED;
            case ACTIVE_REPORTING_INTERRUPTION:
                return ACTIVE_REPORTED;
            // A rejected end returns to whatever state preceded the request, not to a fixed state.
            case ACTIVE_REPORTING_END:
                return previousStatus;
            // A rejected restart leaves the unit interrupted.
            case ACTIVE_REPORTING_RESTART:
                return ACTIVE_REPORTED_INTERRUPTED;
            default:
                return currentStatus;
        }
    }

    /**
     * Gets the operational status to apply to a reporting unit when the sending of a request failed.
     * 
     * @param currentOperationalStatus the current operational status of the reporting unit
     * @param previousStatus the operational status of the reporting unit as of before the start of the manager action
     *            that triggered this message
     * @return the new operational status
     */
    public static EOperationalStatus getOperationalStatusForSendFailure(
            EOperationalStatus currentOperationalStatus,
            EOperationalStatus previousStatus)
    {
        // This mirrors the rejected-response mapping with two differences. A failed new returns
        // previousStatus rather than ACTIVE_UNREPORTED. A settled status throws instead of passing
        // through. Here previousStatus is the status before the manager action, not before the
        // request.
        switch (currentOperationalStatus) // NOSONAR
        {
            case ACTIVE_REPORTING_CANCEL:
            case ACTIVE_REPORTING_INTERRUPTION:
                return ACTIVE_REPORTED;
            case ACTIVE_REPORTING_MODIFY:
            case ACTIVE_REPORTING_NEW:
            case ACTIVE_REPORTING_END:
                return previousStatus;
            case ACTIVE_REPORTING_RESTART:
                return ACTIVE_REPORTED_INTERRUPTED;
            default:
                // this should not happen - it is an error if it does -> trigger error condition
                throw new IllegalArgumentException("unhandled operational status: " + currentOperationalStatus);
        }
    }

    /**
     * Gets the {@link BicsFile} that the given reporting unit is part of.
     * 
     * @param reportingUnit the reporting unit to get the {@link BicsFile} for
     * @return the {@link BicsFile}
     */
    public static BicsFile getBicsFile(ReportingUnitEntity reportingUnit)
    {
        // The casts rely on the message type matching the concrete class: ERINOT units must be
        // CargoVoyage and PAXLST units PersonExtension, or a ClassCastException follows.
        EMessageType messageType = reportingUnit.getMessageType();
        return switch (messageType) // NOSONAR
        {
            case ERINOT -> ((CargoVoyage) reportingUnit).getFile();
            // A person extension reaches its file through its voyage.
            case PAXLST -> ((PersonExtension) reportingUnit).getVoyage().getFile();
            default -> throw new IllegalArgumentException("Unhandled message type: " + messageType);
        };
    }

    /**
     * Gets the status that is specified in the last reporting unit message sent to the Ministry. If no message has
     * been sent yet, {@code ACTIVE_UNREPORTED} is returned.
     * 
     * @param reportingUnitHandler the handler to retrieve the reporting unit from
     * @param reportingUnit the reporting unit to get the last status for
     * @return the last status specified to the Ministry
     */
    public static EOperationalStatus getPreviousStatus(
            ReportingUnitHandler reportingUnitHandler,
            ReportingUnitEntity reportingUnit)
    {
        // No previous message means nothing was ever sent, hence ACTIVE_UNREPORTED.
        MessageSummary previousMessageSummary = reportingUnitHandler.getPreviousMessage(reportingUnit);
        return previousMessageSummary == null ? ACTIVE_UNREPORTED : previousMessageSummary.getOperationalStatus();
    }
}

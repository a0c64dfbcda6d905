package nl.raldarel.bics2.applic.entity.message;

import nl.raldarel.bics2.common.access.comm.EMessageFunctionType;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;

/**
 * Defines the functional action type for a message.
 *
 * Generishe message functional code's onder United Nations/Edifact.
 *
 */
public enum EMessageNotificationType {

    /**
     * Nieuw.
     */
    NEW(EOperationalStatus.ACTIVE_REPORTING_NEW),

    /**
     * Wijziging/bevestiging.
     */
    MODIFICATION(EOperationalStatus.ACTIVE_REPORTING_MODIFY),

    /**
     * Annulering.
     */
    CANCELLATION(EOperationalStatus.ACTIVE_REPORTING_CANCEL),

    /**
     * Gestopt/verwijderen.
     */
    END_OF_VOYAGE(EOperationalStatus.ACTIVE_REPORTING_END),

    /**
     * Tijdelijk inactief.
     */
    INTERRUPTION(EOperationalStatus.ACTIVE_REPORTING_INTERRUPTION),

    /**
     * Herstarten.
     */
    RESTART(EOperationalStatus.ACTIVE_REPORTING_RESTART);

    /**
     * The operational status.
     */
    private final EOperationalStatus operationalStatus;

    /**
     * Creates a new instance.
     * 
     * @param aStatus
     *            the status
     */
    EMessageNotificationType(final EOperationalStatus aStatus) {
        // Each constant fixes one operational status when it is created. MessageSummary stores
        // these constants by name, so renaming one breaks rows already saved.
        operationalStatus = aStatus;
    }

    /**
     * Returns the operation status.
     * 
     * @return the operation status
     */
    public EOperationalStatus getOperationalStatus() {
        return operationalStatus;
    }

    /**
     * Convert to the communication message function type.
     *
     * @return Returns the message function type.
     */
    public EMessageFunctionType toMessageFunctionType() {
        // Maps one-to-one by constant name. A new constant needs its own case here. Without one,
        // this compiles but throws IllegalArgumentException at runtime.
        switch (this) {
            case NEW:
                return EMessageFunctionType.NEW;
            case MODIFICATION:
                return EMessageFunctionType.MODIFICATION;
            case CANCELLATION:
                return EMessageFunctionType.CANCELLATION;
            case END_OF_VOYAGE:
                return EMessageFunctionType.END_OF_VOYAGE;
            case INTERRUPTION:
                return EMessageFunctionType.INTERRUPTION;
            case RESTART:
                return EMessageFunctionType.RESTART;
            default:
                // Cannot be reached while every constant above has a case.
                throw new IllegalArgumentException("Unknown message notification type: " + this);
        }
    }
}

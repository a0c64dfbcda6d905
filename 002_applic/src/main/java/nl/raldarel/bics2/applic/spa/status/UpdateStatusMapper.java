/*
 * Converts the states of the reference data and software update services into the single
 * EUpdateStatus scale shown to the SPA; several source states collapse onto one value.
 */
package nl.raldarel.bics2.applic.spa.status;

import nl.raldarel.bics2.api.model.EUpdateStatus;
import nl.raldarel.bics2.common.access.reference.ERdsUpdateState;
import nl.raldarel.bics2.common.access.revision.EApplicUpdateState;

/**
 * Maps update status to SPA update model
 *
 * <p>nl.raldarel.bics2.applic.spa.status.UpdateStatusMapper</p>
 */
public final class UpdateStatusMapper {

    private UpdateStatusMapper() {
        // utility
    }

    public static EUpdateStatus fromRdsUpdateState(final ERdsUpdateState updateState) {
        switch (updateState) {
            case DOWNLOADING:
                return EUpdateStatus.DOWNLOADING;
            case IDLE:
                return EUpdateStatus.IDLE;
            case PROCESSING:
                return EUpdateStatus.PROCESSING;
            // Checking communication is reported to the SPA as PROCESSING too.
            case CHECK_COMM:
                return EUpdateStatus.PROCESSING;
            case COMM_FAILED:
                return EUpdateStatus.COMM_FAILED;
            // Constants not listed above throw IllegalArgumentException; a null state throws
            // NullPointerException at the switch.
            default:
                throw new IllegalArgumentException("unhandled ERdsUpdateState: " + updateState);
        }
    }

    public static EUpdateStatus fromArmUpdateState(final EApplicUpdateState updateState) {
        switch (updateState) {
            // Checking for an update reads as idle.
            case CHECK4UPDATE:
                return EUpdateStatus.IDLE;
            // A download being available and an update being available both show as
            // UPDATE_AVAILABLE.
            case DOWNLOAD_AVAILABLE:
                return EUpdateStatus.UPDATE_AVAILABLE;
            case UPDATE_AVAILABLE:
                return EUpdateStatus.UPDATE_AVAILABLE;
            case COMM_FAILED:
                return EUpdateStatus.COMM_FAILED;
            default:
                throw new IllegalArgumentException("unhandled EApplicUpdateState: " + updateState);
        }
    }

}

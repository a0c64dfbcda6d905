/*
 * Mutable holder, used by UpdateStatusCache, for one engine's last mapped status and the time that
 * status was last seen to change.
 */
package nl.raldarel.bics2.applic.spa.status;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.api.model.EUpdateStatus;

/**
 * DTO for a specific engine
 */
class UpdateStatus {

    private EUpdateStatus lastStatus;

    /**
     * Set together with the status whenever the cache sees a new status.
     */
    private OffsetDateTime lastModificationDateTime;

    public EUpdateStatus getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(final EUpdateStatus lastStatus) {
        this.lastStatus = lastStatus;
    }

    public OffsetDateTime getLastModificationDateTime() {
        return lastModificationDateTime;
    }

    public void setLastModificationDateTime(final OffsetDateTime lastModificationDateTime) {
        this.lastModificationDateTime = lastModificationDateTime;
    }

}

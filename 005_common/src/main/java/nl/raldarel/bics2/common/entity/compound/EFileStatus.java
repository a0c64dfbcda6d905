/*
 * Collapses operational statuses into four file statuses.
 */
package nl.raldarel.bics2.common.entity.compound;

import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;

/**
 * The status of a voyage file, derived from the operational status of its cargo voyage.
 */
public enum EFileStatus {
    PLANNED,
    ACTIVE,
    ARCHIVED,
    DELETED;

    /**
     * Every active operational status gives ACTIVE.
     */
    public static EFileStatus getFileStatus(EOperationalStatus operationalStatus) {
        // The checks run in the order planned, archived, deleted, so a status that answers true to
        // more than one takes the first. A null status throws a NullPointerException.
        if (operationalStatus.isPlanned()) {
            return PLANNED;
        } else if (operationalStatus.isArchived()) {
            return ARCHIVED;
        } else if (operationalStatus.isDeleted()) {
            return DELETED;
        }
        return ACTIVE;
    }
}

package nl.raldarel.bics2.applic.persistence.dao.file;

/**
 * Selects which set of voyages a summary view shows.
 */
public enum ESummaryViewType {
    /**
     * Show only active and planned voyages.
     */
    ACTIVE_PLANNED,

    /**
     * Show only archived voyages.
     */
    ARCHIVED,

    /**
     * Show all voyages.
     */
    ALL;
}

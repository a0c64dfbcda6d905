package nl.raldarel.bics2.common.access.revision;

/**
 * The state of the application update.
 */
public enum EApplicUpdateState {
    /** Looking for an update; none is known. */
    CHECK4UPDATE,
    /** The installer of the update has been downloaded. */
    DOWNLOAD_AVAILABLE,
    /** An update can be downloaded. */
    UPDATE_AVAILABLE,
    /** The update server could not be reached. */
    COMM_FAILED
}

package nl.raldarel.bics2.common.access.comm;

/**
 * The place in the route of a voyage that a recipient condition applies to.
 */
public enum ELocationType {
    /** The origin of the voyage. */
    ORIGIN,
    /** The destination of the voyage. */
    DESTINATION,
    /** A passage point on the route. */
    PASSAGE
}

package nl.raldarel.bics2.applic.spa.referencedata;

/**
 * Indicates the status of entities in the platform.
 */
public enum EReferenceStatus {
    ACTIVE,
    ERASED;

    /**
     * True maps to ERASED, false to ACTIVE.
     */
    public static EReferenceStatus fromErasedFlag(final boolean isErased) {
        return isErased ? ERASED : ACTIVE;
    }
}

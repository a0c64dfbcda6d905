package nl.raldarel.bics2.applic.spa.referencedata;

/**
 * Interface for reference data id object.
 */
public interface IIdObject {
    /**
     * Minimal contract for a reference object: a unique id and a display name.
     */
    String getId();
    String getName();
}

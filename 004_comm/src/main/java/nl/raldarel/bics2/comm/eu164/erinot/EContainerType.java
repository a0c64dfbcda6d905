/*
 * Maps each container length range to the code written for it; for example, RNG_30 writes 30, read
 * through getCode.
 */
package nl.raldarel.bics2.comm.eu164.erinot;

/**
 * The length ranges of containers in the container matrix of an ERINOT.
 */
public enum EContainerType {
    /** 20 up to 30 feet. */
    RNG_20("20"),
    /** 30 up to 40 feet. */
    RNG_30("30"),
    /** 40 feet and longer. */
    RNG_40("40");

    private final String code;

    EContainerType(final String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

/*
 * Names what a hull carries and converts between constants and their raw values, which here equal
 * the constant names.
 */
package nl.raldarel.bics2.common.entity.personal;

import nl.raldarel.bics2.common.persistence.IRawEnumType;

/**
 * What a hull transports, stored by its raw value of at most nine characters.
 */
public enum EHullTransportSelection implements IRawEnumType {
    CARGO("CARGO"),
    PASSENGER("PASSENGER");

    /**
     * Never null, as IRawEnumType requires.
     */
    private final String rawValue;

    EHullTransportSelection(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override
    public String getRawValue() {
        return rawValue;
    }

    /**
     * @return the selection with the given raw value, or null if there is none.
     */
    public static EHullTransportSelection fromRawValue(String rawValue) {
        // Compares case-sensitively against each constant, so "Cargo" or null gives null rather
        // than CARGO.
        for (EHullTransportSelection selection : values()) {
            if (selection.rawValue.equals(rawValue)) {
                return selection;
            }
        }
        return null;
    }
}

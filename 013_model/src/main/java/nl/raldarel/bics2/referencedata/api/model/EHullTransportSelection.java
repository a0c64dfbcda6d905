/*
 * Maps two transport selection strings to constants. Jackson writes each constant as its value and
 * reads it back through fromValue.
 */
package nl.raldarel.bics2.referencedata.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Transport selection of a hull, written as the raw value of the common selection.
 */
public enum EHullTransportSelection {

    CARGO("CARGO"),
    PASSENGER("PASSENGER");

    private final String value;

    EHullTransportSelection(String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return value;
    }

    /**
     * Unknown values throw IllegalArgumentException.
     */
    @JsonCreator
    public static EHullTransportSelection fromValue(String value) {
        // values() returns a fresh array on each call. The comparison runs as
        // b.value.equals(value), so a null argument matches nothing and reaches the throw instead
        // of causing a NullPointerException.
        for (EHullTransportSelection b : EHullTransportSelection.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}

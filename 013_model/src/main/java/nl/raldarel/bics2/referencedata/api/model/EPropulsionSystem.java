/*
 * Maps six propulsion system strings to constants. Jackson serializes each constant as its value
 * and deserializes through fromValue, which compares strings exactly.
 */
package nl.raldarel.bics2.referencedata.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Alternative propulsion system, written as the name of the common propulsion system.
 */
public enum EPropulsionSystem {

    LNG("LNG"),
    CNG("CNG"),
    MET("MET"),
    CH2("CH2"),
    LH2("LH2"),
    BAT("BAT");

    private final String value;

    EPropulsionSystem(String value) {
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
    public static EPropulsionSystem fromValue(String value) {
        // The scan runs in declaration order and returns on the first match. Because every value
        // is distinct, at most one constant can match.
        for (EPropulsionSystem b : EPropulsionSystem.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        // Inputs such as "lng", " LNG" or the empty string all end here, since nothing is trimmed
        // or case-folded.
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}

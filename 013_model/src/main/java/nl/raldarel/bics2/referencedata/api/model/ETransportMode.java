/*
 * Maps numeric string codes to two named constants. Jackson writes "8" or "1" rather than the
 * constant name, and fromValue reads those same codes back.
 */
package nl.raldarel.bics2.referencedata.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Transport mode, written as its UN Rec.19 code, the raw value of the common transport mode.
 */
public enum ETransportMode {

    INLAND("8"),
    MARINE("1");

    private final String value;

    ETransportMode(String value) {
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
    public static ETransportMode fromValue(String value) {
        // Matching is done on the code, not on the name: fromValue("8") returns INLAND, while
        // fromValue("INLAND") throws. Enum.valueOf works the opposite way, because it matches
        // names.
        for (ETransportMode b : ETransportMode.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}

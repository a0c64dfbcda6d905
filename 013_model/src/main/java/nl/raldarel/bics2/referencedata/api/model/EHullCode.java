/*
 * Maps the three hull code strings to constants. Jackson writes a constant through getValue and
 * reads one back through fromValue, which scans the constants in declaration order looking for an
 * exact, case-sensitive match.
 */
package nl.raldarel.bics2.referencedata.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Hull code list, written as the raw value of the common hull code; NOS is the unknown hull.
 */
public enum EHullCode {

    IMO("IMO"),
    ENI("ENI"),
    NOS("NOS");

    private final String value;

    EHullCode(String value) {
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
    public static EHullCode fromValue(String value) {
        for (EHullCode b : EHullCode.values()) {
            if (b.value.equals(value)) {
                return b;
            }
        }
        // A null, empty or lower-case input such as "imo" matches no constant and ends here.
        throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
}

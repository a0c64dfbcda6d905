/*
 * Lists the cone signalling states, each with a single-character raw value.
 */
package nl.raldarel.bics2.common.entity.voyage;

import nl.raldarel.bics2.common.persistence.IRawEnumType;

/**
 * Blue cone signalling of a voyage, stored and reported by its one-character raw value.
 */
public enum ESignalling implements IRawEnumType {
    CONES_0("0"),
    CONES_1("1"),
    CONES_2("2"),
    CONES_3("3"),
    /**
     * Unlike the other raw-value enums here, no lookup from a raw value back to its constant is
     * offered.
     */
    TRANSPORT_BAN("V"),
    B_FLAG("B");

    private final String rawValue;

    ESignalling(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override
    public String getRawValue() {
        return rawValue;
    }
}

/*
 * Lists the hull code lists, each with a raw value equal to its constant name, and maps a raw
 * value back to its constant.
 */
package nl.raldarel.bics2.common.entity.personal;

import nl.raldarel.bics2.common.persistence.IRawEnumType;

/**
 * The code list of a hull identification. NOS is used for a hull without a known number.
 */
public enum EHullCode implements IRawEnumType {
    IMO("IMO"),
    ENI("ENI"),
    NOS("NOS");

    private final String rawValue;

    EHullCode(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override
    public String getRawValue() {
        return rawValue;
    }

    /**
     * @return the code with the given raw value, or null if there is none.
     */
    public static EHullCode fromRawValue(String rawValue) {
        // Scans the three constants in order; null or unmatched input, such as "imo" in lower
        // case, returns null.
        for (EHullCode code : values()) {
            if (code.rawValue.equals(rawValue)) {
                return code;
            }
        }
        return null;
    }
}

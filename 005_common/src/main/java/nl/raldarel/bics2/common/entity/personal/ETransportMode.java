/*
 * Distinguishes inland from marine transport, maps the raw codes "8" and "1" back to constants,
 * and derives the mode from a vessel type id.
 */
package nl.raldarel.bics2.common.entity.personal;

import nl.raldarel.bics2.common.persistence.IRawEnumType;

/**
 * The transport mode of a hull or voyage. The raw value is the UN Rec.19 code.
 */
public enum ETransportMode implements IRawEnumType {
    INLAND("8"),
    MARINE("1");

    private final String rawValue;

    ETransportMode(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override
    public String getRawValue() {
        return rawValue;
    }

    /**
     * @return the mode with the given raw value, or null if there is none.
     */
    public static ETransportMode fromRawValue(String rawValue) {
        // Any other code returns null, including null itself, since equals with a null argument is
        // false.
        for (ETransportMode mode : values()) {
            if (mode.rawValue.equals(rawValue)) {
                return mode;
            }
        }
        return null;
    }

    /**
     * Vessel types 15xx, 16xx and 17xx are marine, all others inland.
     *
     * @param rpssId the four-character RPSS id of the vessel type
     */
    public static ETransportMode fromVesselType(String rpssId) {
        // Only the first two characters matter: "1520" gives MARINE, while "1400" and "8010" give
        // INLAND; a null id throws NullPointerException.
        return rpssId.startsWith("15") || rpssId.startsWith("16") || rpssId.startsWith("17") ? MARINE : INLAND;
    }
}

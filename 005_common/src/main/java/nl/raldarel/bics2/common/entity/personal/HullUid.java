/*
 * Represents a hull either by an IMO or ENI number, checked in newKnown, or by name alone under
 * code NOS with a fixed placeholder number. The private constructor forces callers through these
 * two factories. As a result a known hull never has a name and an unknown one never has a real
 * number.
 */
package nl.raldarel.bics2.common.entity.personal;

import com.google.common.base.Preconditions;

/**
 * The unique identification of a hull: a code list and an identification number. A hull without a
 * known number is identified by its name, with code NOS and number "00000000".
 */
public final class HullUid {

    private static final String UNKNOWN_ID_NR = "00000000";

    private final EHullCode code;

    private final String idNr;

    private final String name;

    private HullUid(EHullCode code, String idNr, String name) {
        this.code = code;
        this.idNr = idNr;
        this.name = name;
    }

    /**
     * An IMO number has 7 digits, an ENI number 8.
     *
     * @throws IllegalArgumentException when the code or number is not valid
     */
    public static HullUid newKnown(EHullCode code, String idNr) {
        Preconditions.checkArgument(code == EHullCode.IMO || code == EHullCode.ENI, "Invalid hull code list: %s", code);
        // Any code that reaches this line is IMO or ENI, so the else branch means ENI and requires
        // exactly eight digits.
        String pattern = code == EHullCode.IMO ? "\\d{7}" : "\\d{8}";
        // The seven-digit IMO pattern already excludes "00000000", so the reserved-number check
        // only matters for ENI; a null number also fails here.
        Preconditions.checkArgument(idNr != null && idNr.matches(pattern) && !isUnknownIdNr(idNr),
                "Invalid %s hull identification: %s", code, idNr);
        return new HullUid(code, idNr, null);
    }

    /**
     * @param name the name by which the hull is found
     */
    public static HullUid newUnknown(String name) {
        return new HullUid(EHullCode.NOS, UNKNOWN_ID_NR, name);
    }

    /**
     * @return true for the number reserved for hulls without a known number.
     */
    public static boolean isUnknownIdNr(String idNr) {
        return UNKNOWN_ID_NR.equals(idNr);
    }

    public EHullCode getCode() {
        return code;
    }

    public String getIdNr() {
        return idNr;
    }

    /**
     * @return the hull name, only set for an unknown hull.
     */
    public String getName() {
        return name;
    }

    public boolean isUnknown() {
        return code == EHullCode.NOS;
    }

    @Override
    public String toString() {
        // For example, IMO with "1234567" gives "IMO1234567", while an unknown hull named Alpha
        // gives "NOS Alpha".
        return isUnknown() ? code.getRawValue() + " " + name : code.getRawValue() + idNr;
    }
}

/*
 * Wraps a location code string and slices fixed five-character fields out of it on demand, with no
 * length check up front.
 */
package nl.raldarel.bics2.common.entity.refdata;

/**
 * The parts of a 20-character ISRS location code: UN/LOCODE (5), fairway section code (5),
 * terminal code (5) and fairway section hectometre (5).
 */
public final class IsrsCode {

    private final String code;

    public IsrsCode(String code) {
        this.code = code;
    }

    public String getLocode() {
        return code.substring(0, 5);
    }

    public String getFairwaySectionCode() {
        return code.substring(5, 10);
    }

    public String getFairwaySectionHm() {
        // Reads characters 15 to 19; a code shorter than 20 characters throws
        // StringIndexOutOfBoundsException here.
        return code.substring(15, 20);
    }
}

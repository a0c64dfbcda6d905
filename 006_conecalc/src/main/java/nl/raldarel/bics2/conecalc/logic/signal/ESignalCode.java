/*
 * Lists the inland signal codes and parses raw text into them.
 */
package nl.raldarel.bics2.conecalc.logic.signal;

/**
 * Signal codes, used for inland shipping.
 */
public enum ESignalCode {
    A("A"), B("B"), C("C"), D("D"), X("X"), Y("Y"), Z("Z");

    private final String rawValue;

    private ESignalCode(final String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return this.rawValue;
    }

    /**
     * Trims the input and compares it case-sensitively with each constant name: " C " gives C,
     * while null, "c" or an unknown code gives null.
     */
    public static ESignalCode parseRawValue(final String rawValue) {
        if (rawValue != null) {
            final String input = rawValue.trim();
            for (final ESignalCode sc : values()) {
                if (sc.name().equals(input)) {
                    return sc;
                }
            }
        }
        return null;
    }
}

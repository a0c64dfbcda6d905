package nl.raldarel.bics2.applic.export;

/**
 * The unit of weight.
 *
 */
public enum EMassUnit {

    /**
     * Kilogram.
     */
    KG("kg"),
    /**
     * Ton.
     */
    T("t");

    /**
     * The associated text.
     */
    private final String text;

    /**
     * Private constructor.
     *
     * @param text
     *            the text
     */
    EMassUnit(final String text) {
        this.text = text;
    }

    /**
     * Returns the lower-case unit text, not the constant name, so templates print "kg" or "t".
     */
    @Override
    public String toString() {
        return text;
    }

    /**
     * Can the text be parsed to the type EMassUnit. If true, the method {@link #fromText(String)} can be used.
     *
     * @param text
     *            the text
     * @return true when the provided text can be parsed to a mass unit, otherwise false, if the method
     *         {@link #fromText(String)} it will throw an {@link IllegalArgumentException}
     */
    public static boolean canParse(final String text) {
        // Matching ignores case, so "KG" and "Kg" both parse. A null text never matches and
        // returns false.
        for (final EMassUnit unit : EMassUnit.values()) {
            if (unit.text.equalsIgnoreCase(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Create the enum value for the provided text.
     * 
     * @param text
     *            the text
     * @return the enum value for the provided text
     * @throws IllegalArgumentException
     *             thrown when the text is not a valid mass unit
     */
    public static EMassUnit fromText(final String text) {
        for (final EMassUnit unit : EMassUnit.values()) {
            if (unit.text.equalsIgnoreCase(text)) {
                return unit;
            }
        }
        // Reached for null or any text other than "kg" or "t" in any case.
        throw new IllegalArgumentException("Invalid mass unit: " + text);
    }
}

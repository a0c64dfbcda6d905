/*
 * Fixed set of three group codes; parse trims its input and matches a constant name ignoring case,
 * returning null for null or unmatched input.
 */
package nl.raldarel.bics2.conecalc.logic;

@SuppressWarnings("checkstyle:JavadocStyle")
enum ELimitedInlandGroupCode {
    A,

    H,

    Q;

    public static ELimitedInlandGroupCode parse(final String code) {
        String input = code == null ? null : code.trim();

        for (ELimitedInlandGroupCode ligCode : values()) {
            if (ligCode.name().equalsIgnoreCase(input)) {
                return ligCode;
            }
        }

        return null;
    }

}

/*
 * Maps the four application languages to their two-letter codes and back.
 */
package nl.raldarel.bics2.common.entity;

/**
 * The languages of the application. Stored by constant name in two characters.
 */
public enum ELanguage {
    NL("nl"),
    EN("en"),
    DE("de"),
    FR("fr");

    private final String value;

    ELanguage(String value) {
        this.value = value;
    }

    /**
     * @return the lower case language code, e.g. "nl".
     */
    public String getValue() {
        return value;
    }

    /**
     * Case-insensitive lookup by language code.
     *
     * @return the language, or null for an unknown code.
     */
    public static ELanguage fromValue(String value) {
        for (ELanguage language : values()) {
            // equalsIgnoreCase returns false for null, so fromValue(null) and an unknown code both
            // end with null, while "NL" finds NL.
            if (language.value.equalsIgnoreCase(value)) {
                return language;
            }
        }
        return null;
    }
}

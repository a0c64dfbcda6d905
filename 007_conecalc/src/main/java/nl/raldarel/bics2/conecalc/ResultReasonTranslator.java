package nl.raldarel.bics2.conecalc;

import java.util.Locale;
import java.util.ResourceBundle;

import nl.raldarel.bics2.conecalc.api.ECCResultReason;

/**
 * Class for translating a cone calculation reason to a description in a specified language.
 */
public final class ResultReasonTranslator {

    private final static String ENGLISH = "en";
    private final static String DUTCH = "nl";
    private final static String GERMAN = "de";
    private final static String FRENCH = "fr";
    
    private ResultReasonTranslator() {
     // not called
    }
    
    /**
     * Translates a given result reason to a description, using language data from the
     * {@code CCResultReason} resource bundles.
     * 
     * @param reason
     *            result reason to translate; if this is {@code null}, an empty string will be returned.
     * @param language
     *            language to use, must be either {@code "en"} (English), {@code "nl"} (Dutch), {@code "de"} (German),
     *            or {@code "fr"} (French); if language value is <i>not</i> valid, then an
     *            {@link IllegalArgumentException} will be thrown.
     * @return translated reason in the specified language, or {@code null} if language is {@code null}.
     */
    public static String translateReason(ECCResultReason reason, String language) {
        // A null language skips translation entirely, even when the reason is set.
        if (language == null) {
            return null;
        }

        // ResourceBundle throws MissingResourceException when no CCResultReason bundle is found.
        // getString does the same when a key is missing, so the bundle keys must match the
        // ECCResultReason constant names.
        ResourceBundle reasons = ResourceBundle.getBundle("CCResultReason", getLocale(language));
        return reason != null ? reasons.getString(reason.name()) : "";
    }

    private static Locale getLocale(String language) {
        // Matching is case-insensitive, so "NL" is accepted. Locale.ROOT keeps the lowercasing
        // independent of the default locale.
        String lang = language.toLowerCase(Locale.ROOT);
        return switch (lang) {
            case ENGLISH -> Locale.of(ENGLISH);
            case DUTCH -> Locale.of(DUTCH);
            case GERMAN -> Locale.of(GERMAN);
            case FRENCH -> Locale.of(FRENCH);
            // The message echoes the caller's original, non-lowercased value.
            default -> throw new IllegalArgumentException(
                    "Invalid language provided: " + language + ", expected one of: " + ENGLISH + ", " + DUTCH + ", "
                            + GERMAN + ", " + FRENCH);
        };
    }
}

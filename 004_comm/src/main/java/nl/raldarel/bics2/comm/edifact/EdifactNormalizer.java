/*
 * Static helpers turn free text into text that uses only the characters of the UNOA or UNOC level.
 * Both pick an allowed set as an IntPredicate and pass the text through normalize. normalize keeps
 * each allowed code point, turns other white space into a space and anything else into '?'.
 */
package nl.raldarel.bics2.comm.edifact;

import java.text.Normalizer;
import java.util.Locale;
import java.util.function.IntPredicate;

/**
 * Fits text to an EDIFACT character set: accents are dropped, white space becomes a space and any
 * other character outside the set becomes '?'.
 */
public final class EdifactNormalizer {

    /** Level A: upper case letters, digits, space and . , - ( ) / = ' + : ? ! " % & * ; < > */
    private static final String UNOA_SPECIALS = " .,-()/='+:?!\"%&*;<>";

    private EdifactNormalizer() {
    }

    /**
     * @return the text in UNOA, which also means in upper case
     */
    public static String normalizeUnoa(final String text) {
        // Accents are stripped before upper-casing, so 'é' becomes 'E'. Locale.ROOT keeps the case
        // mapping independent of the default locale.
        return normalize(stripAccents(text).toUpperCase(Locale.ROOT),
                c -> (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || UNOA_SPECIALS.indexOf(c) >= 0);
    }

    /**
     * @return the text in UNOC (ISO 8859-1)
     */
    public static String normalizeUnoc(final String text) {
        final IntPredicate latin1 = c -> c >= ' ' && c <= 0xFF && (c < 0x7F || c >= 0xA0);
        // Accents are stripped only when some character falls outside Latin-1. So "café" stays as
        // it is, while "café €" becomes "cafe ?".
        return normalize(text.codePoints().allMatch(latin1) ? text : stripAccents(text), latin1);
    }

    private static String stripAccents(final String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    private static String normalize(final String text, final IntPredicate allowed) {
        final StringBuilder result = new StringBuilder(text.length());
        text.codePoints().forEach(c -> result.append(allowed.test(c) ? Character.toString(c)
                : Character.isWhitespace(c) ? " " : "?"));
        return result.toString();
    }
}

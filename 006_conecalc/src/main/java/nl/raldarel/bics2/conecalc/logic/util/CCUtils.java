/*
 * Holds static string helpers for the cone calculation; the private constructor leaves nothing to
 * instantiate.
 */
package nl.raldarel.bics2.conecalc.logic.util;

/**
 * Helpers for the cone calculation.
 */
public final class CCUtils {

    private CCUtils() {
    }

    /**
     * Null, empty or whitespace-only input gives null; anything else is returned trimmed.
     */
    public static String blankToNull(final String value) {
        return (value == null || value.isBlank()) ? null : value.trim();
    }
}

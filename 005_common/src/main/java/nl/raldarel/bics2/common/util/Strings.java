/*
 * A single null-tolerant blank check; isBlank counts any Character.isWhitespace character as
 * blank.
 */
package nl.raldarel.bics2.common.util;

/**
 * Functions related to Strings.
 */
public final class Strings {
    private Strings() {
    }

    /**
     * @return true for null, the empty string and a string of only whitespace.
     */
    public static boolean isNullOrBlank(String value) {
        return value == null || value.isBlank();
    }
}

/*
 * Compares dotted version strings part by part as long integers, so "6.2" is lower than "6.10"
 * because 2 < 10, whereas comparing them as text would rank "6.2" higher.
 */
package nl.raldarel.bics2.install.external;

/**
 * Compares version numbers like "6.2.0" or "1.2.3.20170101" part by part, numerically.
 */
public final class VersionNr {

    private VersionNr() {
    }

    /**
     * A missing part counts as 0, so "6.0" equals "6.0.0"; a part counts by its leading digits, so
     * "2.5.1-SNAPSHOT" equals "2.5.1" and "32-bit" is 32.
     *
     * @param version1 first version
     * @param version2 second version
     * @return negative, zero or positive when version1 is lower than, equal to or higher than version2
     * @throws NumberFormatException when a part does not start with a digit, e.g. "beta"
     */
    public static int compare(final String version1, final String version2) {
        // The split is on a literal dot; an empty string gives one empty part, which parseLong
        // rejects.
        final String[] parts1 = version1.split("\\.");
        final String[] parts2 = version2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            // The loop stops at the first part that differs, so in "6.3.0" against "6.2.9" the 3
            // against 2 decides the result.
            final int result = Long.compare(part(parts1, i), part(parts2, i));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    private static long part(final String[] parts, final int index) {
        // The pattern keeps only the leading run of digits, turning "1-SNAPSHOT" into "1"; a part
        // with no leading digit stays whole and makes parseLong throw.
        return index < parts.length ? Long.parseLong(parts[index].replaceFirst("^(\\d+).*", "$1")) : 0;
    }
}

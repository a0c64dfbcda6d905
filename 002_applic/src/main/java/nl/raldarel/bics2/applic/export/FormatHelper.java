package nl.raldarel.bics2.applic.export;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Format and text helper. Used for internationalization of the templates.
 *
 */
public final class FormatHelper {

    /**
     * Private constructor.
     */
    private FormatHelper() {
        // Not used.
    }

    /**
     * Create a new locale for the given language and country.
     *
     * @return the new locale
     */
    public static Locale newLocale(String language, String country) {
        // Both parts are passed to Locale.of. For example, ("nl", "NL") gives Dutch formatting for
        // the helpers below.
        return Locale.of(language, country);
    }

    /**
     * Formats a string at the provided locale.
     *
     * @param locale the locale
     * @param format the string format
     * @param args a series of arguments
     * @return the formatted string
     */
    public static String format(Locale locale, String format, Object... args) {
        // The locale controls separators. With Dutch, "%.2f" applied to 3.5 gives "3,50".
        return String.format(locale, format, args);
    }

    /**
     * Format a date to the provided pattern and locale.
     *
     * @param locale the locale
     * @param pattern the date-time format
     * @param dateTime the offset date-time
     * @return the formatted date-time
     */
    public static String formatDate(Locale locale, String pattern, OffsetDateTime dateTime) {
        // A null date gives null rather than an exception, so optional dates need no template
        // guard.
        if (dateTime == null) {
            return null;
        }
        // The pattern is compiled on every call. An invalid pattern throws
        // IllegalArgumentException.
        return dateTime.format(DateTimeFormatter.ofPattern(pattern, locale));
    }

    /**
     * Striped the string from leading and trailing white spaces.
     *
     * @param str the string to trim
     * @return the trimmed string
     */
    public static String trim(String str) {
        // Unlike formatDate, this throws NullPointerException on null input.
        return str.trim();
    }

    /**
     * Get the string representation of the provided object.
     *
     * @param obj the object
     * @return the string value
     */
    public static String strValue(Object obj) {
        // Throws NullPointerException on null input.
        return obj.toString();
    }
}

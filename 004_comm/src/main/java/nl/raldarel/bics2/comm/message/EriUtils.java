/*
 * Provides stateless string and location helpers that the ERI message generators use to fit values
 * to EDIFACT limits. shorten cuts text to a field length, formatEmailAddress rewrites an address
 * for UNOA, and createPlace converts a reference location into an EdiLocation with shortened
 * names.
 */
package nl.raldarel.bics2.comm.message;

import java.util.Locale;

import nl.raldarel.bics2.comm.eu164.EdiLocation;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.refdata.Location;

/**
 * Small helpers shared by the ERI message generators.
 */
public final class EriUtils {

    private EriUtils() {
    }

    /**
     * @return the text cut to at most maxLength characters; null stays null
     */
    public static String shorten(final String text, final int maxLength) {
        // For example, shorten("Rotterdam", 5) gives "Rotte". A negative maxLength on non-null
        // text makes substring throw.
        return text == null || text.length() <= maxLength ? text : text.substring(0, maxLength);
    }

    /**
     * Writes an e-mail address in the UNOA character set, which has no '@' and no lower case:
     * upper case, with "(AT)" for the '@'. Null stays null.
     */
    public static String formatEmailAddress(final String emailAddress) {
        return emailAddress == null ? null : emailAddress.toUpperCase(Locale.ROOT).replace("@", "(AT)");
    }

    /**
     * @return the location as EDIFACT place, names cut to the given lengths; null for no location
     */
    public static EdiLocation createPlace(final Location location, final ELanguage language, final int nameLength,
            final int terminalNameLength) {
        if (location == null) {
            return null;
        }
        // Only the location name and terminal name are shortened; the codes pass through as
        // stored.
        return new EdiLocation.Builder(location.getLoCode())
                .location(shorten(location.getName(language), nameLength))
                .terminalCode(location.getTermCode())
                .terminalName(shorten(location.getTerm(language), terminalNameLength))
                .fairwaySectionCode(location.getFwCode())
                .fairwaySectionHM(location.getKmCode())
                .build();
    }
}

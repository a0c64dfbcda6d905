/*
 * Holds the one-character prefixes that mark message ids by call origin, and maps an origin to its
 * prefix.
 */
package nl.raldarel.bics2.comm;

import com.google.common.collect.ImmutableSet;

import nl.raldarel.bics2.common.web.ECallOrigin;

public final class CLConstants {

    public static final char MESSAGE_ID_PREFIX = 'B';

    public static final char SOAP_MESSAGE_ID_PREFIX = 'S';

    public static final ImmutableSet<Character> RESERVED_MESSAGE_ID_PREFIXES = ImmutableSet.of(MESSAGE_ID_PREFIX,
            SOAP_MESSAGE_ID_PREFIX);

    private CLConstants() {
    }

    public static char getMessageIdPrefix(final ECallOrigin origin) {
        return switch (origin) {
            // A null origin gets the same prefix as REST; without this case the switch would throw
            // NullPointerException.
            case null -> MESSAGE_ID_PREFIX;
            case REST -> MESSAGE_ID_PREFIX;
            case SOAP -> SOAP_MESSAGE_ID_PREFIX;
            // No default needed, the switch is exhaustive
        };
    }

}

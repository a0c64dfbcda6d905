/*
 * Immutable value built by Providers.getMessageVersion from a provider's version string.
 * MessageExchangeHandler reads responseExpected to choose between a request-response and a one-way
 * exchange. For "EDIFACT 1.3 NL" it holds format EDIFACT, major 1, minor 3 and the language read
 * from NL. For "XML 1.4" it holds English. When Providers builds it, the language is never null.
 */
package nl.raldarel.bics2.comm.messagedispatcher;

import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.message.EMessageFormat;

/**
 * The format and version in which a provider takes one message type, the language of the names in
 * it, and whether the provider answers it with an ERIRSP.
 */
public final class MessageVersion {

    private final EMessageFormat messageFormat;
    private final int majorVersion;
    private final int minorVersion;
    private final ELanguage language;
    private final boolean responseExpected;

    public MessageVersion(final EMessageFormat messageFormat, final int majorVersion, final int minorVersion,
            final ELanguage language, final boolean responseExpected) {
        this.messageFormat = messageFormat;
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.language = language;
        this.responseExpected = responseExpected;
    }

    public EMessageFormat getMessageFormat() {
        return messageFormat;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public ELanguage getLanguage() {
        return language;
    }

    public boolean isResponseExpected() {
        return responseExpected;
    }
}

/*
 * Static parser that turns a provider's version string for a message type into a MessageVersion;
 * only ERINOT and PAXLST have such strings.
 */
package nl.raldarel.bics2.comm.messagedispatcher;

import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.message.EMessageFormat;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.refdata.Provider;

/**
 * Reads the message versions of a provider. A version is written as {@code <format> <major>.<minor>[ <language>]},
 * for example {@code "XML 1.4"}, {@code "EDIFACT 1.3 NL"} or {@code "EDIFACT_STREAM 1.0"}: the format is an
 * {@link EMessageFormat} name, a letter after the minor number (as in 1.2c) is ignored and the language (nl, en,
 * de, fr) defaults to English. A provider that is a response party answers every message with an ERIRSP.
 */
public final class Providers {

    /**
     * Matches the version token as digits, a dot, digits, then any non-digits. The whole token
     * must match, so "1.2c" gives 1 and 2, while "1.2.3" is rejected.
     */
    private static final Pattern VERSION = Pattern.compile("(\\d+)\\.(\\d+)\\D*");

    private Providers() {
    }

    /**
     * @throws IllegalArgumentException when the provider has no (readable) version for the type
     */
    public static MessageVersion getMessageVersion(final Provider provider, final EMessageType messageType) {
        final String version = switch (messageType) {
            case ERINOT -> provider.getErinotMsgVersion();
            case PAXLST -> provider.getPaxlstMsgVersion();
            default -> null;
        };
        Preconditions.checkArgument(version != null, "No %s version for provider %s", messageType,
                provider.getProviderId());
        // Splitting on single spaces and dropping empty parts makes runs of spaces harmless, so
        // "XML  1.4" yields [XML, 1.4]. A string with only a format has no second part, and the
        // empty string used in its place then fails the match.
        final List<String> parts = Splitter.on(' ').trimResults().omitEmptyStrings().splitToList(version);
        final Matcher matcher = VERSION.matcher(parts.size() > 1 ? parts.get(1) : "");
        Preconditions.checkArgument(matcher.matches(), "Invalid %s version '%s' for provider %s", messageType,
                version, provider.getProviderId());
        // Without a third part, or when fromValue returns null, the language is English. Any parts
        // after the third are ignored.
        final ELanguage language = parts.size() > 2 ? ELanguage.fromValue(parts.get(2)) : null;
        // The format is upper-cased before valueOf, so "xml 1.4" is accepted. An unknown format
        // name throws IllegalArgumentException, and a number too large for an int throws
        // NumberFormatException.
        return new MessageVersion(EMessageFormat.valueOf(parts.get(0).toUpperCase()),
                Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)),
                language != null ? language : ELanguage.EN, provider.isResponseParty());
    }
}

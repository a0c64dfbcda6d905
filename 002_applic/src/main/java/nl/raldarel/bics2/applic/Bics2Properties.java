/*
 * Builds a URL query string that describes this installation. It covers the UUID, the release and
 * configuration versions, the reference-data update time and the home mail address, all supplied
 * by the caller. It also adds the JVM's OS name, version, architecture and user language, which
 * are read from system properties when an instance is constructed.
 */
package nl.raldarel.bics2.applic;

import com.google.common.base.Joiner;
import com.google.common.base.StandardSystemProperty;
import com.google.common.base.Strings;
import com.google.common.escape.Escaper;
import com.google.common.net.UrlEscapers;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * Container class for application properties
 */

public final class Bics2Properties {

    /**
     * The reference-data time is printed as year-month-day hour:minute:second with no zone, so the
     * offset of the OffsetDateTime does not appear in the output.
     */
    private static final DateTimeFormatter DT_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final String uuid;
    private final String version;
    private final String cfgVersion;
    private final OffsetDateTime refDataDate;
    private final String mailAddress;
    private final String osName = StandardSystemProperty.OS_NAME.value();
    private final String osVersion = StandardSystemProperty.OS_VERSION.value();
    private final String osArch = StandardSystemProperty.OS_ARCH.value();
    private final String userLanguage = System.getProperty("user.language");

    public Bics2Properties(String uuid, String version, String cfgVersion, OffsetDateTime refDataDate, String mailAddress) {
        this.uuid = uuid;
        this.version = version;
        this.cfgVersion = cfgVersion;
        this.refDataDate = refDataDate;
        this.mailAddress = mailAddress;
    }

    /**
     * Emits nine name=value pairs in a fixed order, joined by "&". Names and values pass through
     * Guava's path-segment escaper, so a space becomes %20. A null value becomes an empty value
     * rather than being dropped; for example, a missing reference date yields "bics2-rd-date=".
     */
    public String toQueryString() {
        Escaper escaper = UrlEscapers.urlPathSegmentEscaper();
        List<String> pairs = List.of(
                nameValuePair(escaper, "bics2-uuid", uuid),
                nameValuePair(escaper, "bics2-version", version),
                nameValuePair(escaper, "bics2-cfg-version", cfgVersion),
                nameValuePair(escaper, "bics2-rd-date", asString(refDataDate)),
                nameValuePair(escaper, "bics2-home-mta", mailAddress),
                nameValuePair(escaper, "os.name", osName),
                nameValuePair(escaper, "os.version", osVersion),
                nameValuePair(escaper, "os.arch", osArch),
                nameValuePair(escaper, "user.language", userLanguage)
        );
        return Joiner.on("&").join(pairs);
    }

    private static String asString(OffsetDateTime dt) {
        return dt == null ? null : dt.format(DT_FORMATTER);
    }

    private static String nameValuePair(Escaper escaper, String name, String value) {
        return escaper.escape(name) + "=" + escaper.escape(Strings.nullToEmpty(value));
    }

}

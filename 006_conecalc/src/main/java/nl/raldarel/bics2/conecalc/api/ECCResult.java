/*
 * Lists the possible cone calculation outcomes, each with a raw code, a ranking and a matching
 * signalling, and lets two outcomes be merged so that the higher-ranked one wins.
 */
package nl.raldarel.bics2.conecalc.api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum ECCResult {

    NO_SIGNAL("0", 0, ESignalling.CONES_0),
    BLUE_CONES_1("1", 1, ESignalling.CONES_1),
    BLUE_CONES_2("2", 2, ESignalling.CONES_2),
    BLUE_CONES_3("3", 3, ESignalling.CONES_3),
    B_FLAG("B", 4, ESignalling.B_FLAG),
    TRANSPORT_BAN("V", 5, ESignalling.TRANSPORT_BAN);

    private static final Logger LOG = LoggerFactory.getLogger(ECCResult.class.getName());

    private final String rawValue;
    /**
     * Higher numbers win, from NO_SIGNAL at 0 up to TRANSPORT_BAN at 5; every constant has a
     * distinct value.
     */
    private final int priority;
    private final ESignalling signalling;

    private ECCResult(final String rawValue, final int priority, final ESignalling signalling) {
        this.rawValue = rawValue;
        this.priority = priority;
        this.signalling = signalling;
    }

    public ESignalling getSignalling() {
        return this.signalling;
    }

    public String getRawValue() {
        return this.rawValue;
    }

    /**
     * Trims the input and compares it case-insensitively with each raw code, so " b " gives
     * B_FLAG; null input and an unmatched value both yield null, the latter logged at debug level.
     */
    public static ECCResult fromRawValue(final String value) {
        if (value == null) {
            return null;
        }
        String input = value.trim();
        for (ECCResult result : ECCResult.values()) {
            if (result.getRawValue().equalsIgnoreCase(input)) {
                return result;
            }
        }
        LOG.debug("Could not match '{}' to a cone calculation result.", value);

        return null;
    }

    /**
     * A null other always loses; since all priorities differ, false only comes from a lower-ranked
     * or identical constant.
     */
    public boolean hasPriorityOver(final ECCResult other) {
        return other == null || this.priority > other.priority;
    }

    /**
     * Returns the higher-ranked outcome, or this when other is null; for example BLUE_CONES_2
     * combined with B_FLAG gives B_FLAG.
     */
    public ECCResult combine(final ECCResult other) {
        return this.hasPriorityOver(other) ? this : other;
    }
}

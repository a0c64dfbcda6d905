/*
 * Gives the reason behind a result as a numeric code plus a ranking, so that among equal results
 * the more specific reason can be kept.
 */
package nl.raldarel.bics2.conecalc.api;

public enum ECCResultReason {

    GENERAL_TRANSPORT_BAN(1, 1),
    TRANSPORT_BAN_INLAND_BULK(2, 2),
    TRANSPORT_BAN_INLAND_TANKER(3, 2),
    TRANSPORT_BAN_SEA_BULK(4, 2),
    TRANSPORT_BAN_SEA_TANKER(5, 2),
    TRANSPORT_BAN_BULK_MAX_WEIGHT_TONS(6, 3),
    TRANSPORT_BAN_BULK_MAX_WEIGHT_CUMULATIVE(7, 4),
    CONES(8, 5),
    CONES_EXEMPTION_WEIGHT(9, 6),
    CONES_WEIGHT(10, 7),
    B_FLAG(11, 5),
    B_FLAG_WEIGHT(12, 6),
    NO_SIGNAL_INLAND(13, 8),
    NO_SIGNAL_SEA(14, 8);

    /**
     * Lower numbers win, the opposite of ECCResult; several reasons share a value, e.g. CONES and
     * B_FLAG are both 5.
     */
    private final int priority;
    private final int reasonCode;

    private ECCResultReason(final int reasonCode, final int priority) {
        this.reasonCode = reasonCode;
        this.priority = priority;
    }

    public int getReasonCode() {
        return this.reasonCode;
    }

    /**
     * Only a strictly lower priority wins and null always loses, so equal-ranked reasons such as
     * the four typed transport bans never replace each other.
     */
    public boolean hasPriorityOver(final ECCResultReason other) {
        return other == null || this.priority < other.priority;
    }
}

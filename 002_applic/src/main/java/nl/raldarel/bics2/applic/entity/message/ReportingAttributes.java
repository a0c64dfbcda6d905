/*
 * Immutable value pairing a message source with an optional reference id.
 */
package nl.raldarel.bics2.applic.entity.message;

public final class ReportingAttributes {
    private final EAMMessageSource source;
    private final String referenceId;

    /**
     * The reference id stays null here, so getReferenceId returns null.
     */
    public ReportingAttributes(final EAMMessageSource source) {
        this(source, null);
    }

    public ReportingAttributes(final EAMMessageSource source, final String referenceId) {
        this.source = source;
        this.referenceId = referenceId;
    }

    public EAMMessageSource getSource() {
        return source;
    }

    public String getReferenceId() {
        return referenceId;
    }
}

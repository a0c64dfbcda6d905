/*
 * Fixes the EDIFACT delimiter set for outgoing messages and adds two behaviours: an optional CRLF
 * after each segment terminator, and a normalization step that runs on every value before the
 * library escapes it. Subclasses decide how a value is normalized.
 */
package nl.raldarel.bics2.comm.eu164;

import org.milyn.edisax.model.internal.Delimiters;

/**
 * The standard EDIFACT delimiters (: + . ? and '), optionally with a line break after each
 * segment. Every value is normalized before it is escaped.
 */
public abstract class CustomDelimiters extends Delimiters {

    private final boolean includeCRLF;

    protected CustomDelimiters(final boolean includeCRLF) {
        this.includeCRLF = includeCRLF;
        // A single character, or the library escapes nothing; the line break is added on writing.
        setSegment("'");
        setField("+");
        setComponent(":");
        setEscape("?");
        setDecimalSeparator(".");
    }

    /**
     * @return the value fitted to the character set of the message
     */
    public abstract String normalize(String rawValue);

    @Override
    public String getSegment() {
        // CRLF is added on read, so the stored terminator stays the single character that escaping
        // needs.
        return includeCRLF ? super.getSegment() + "\r\n" : super.getSegment();
    }

    @Override
    public String escape(final String value) {
        // Null passes through, so absent values stay absent. Normalizing first means anything it
        // produces is escaped as well.
        return value == null ? null : super.escape(normalize(value));
    }
}

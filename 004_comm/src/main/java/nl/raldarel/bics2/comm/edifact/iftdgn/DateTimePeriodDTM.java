/*
 * Builds a DTM segment with fluent setters and writes the three values as one composite element
 * through Segment.write. Unset parts at the end are dropped, so setting only the qualifier and the
 * date gives a composite of two components.
 */
package nl.raldarel.bics2.comm.edifact.iftdgn;

import java.io.IOException;
import java.io.Writer;

import nl.raldarel.bics2.comm.edifact.Segment;

import org.milyn.edisax.model.internal.Delimiters;
import org.milyn.smooks.edi.EDIWritable;

/**
 * DTM: a date or time with its qualifier and format code.
 */
public final class DateTimePeriodDTM implements EDIWritable {

    private String dateTimePeriodQualifier;
    private String dateTimePeriod;
    private String dateTimePeriodFormatQualifier;

    public DateTimePeriodDTM setDateTimePeriodQualifier(final String dateTimePeriodQualifier) {
        this.dateTimePeriodQualifier = dateTimePeriodQualifier;
        return this;
    }

    public DateTimePeriodDTM setDateTimePeriod(final String dateTimePeriod) {
        this.dateTimePeriod = dateTimePeriod;
        return this;
    }

    public DateTimePeriodDTM setDateTimePeriodFormatQualifier(final String dateTimePeriodFormatQualifier) {
        this.dateTimePeriodFormatQualifier = dateTimePeriodFormatQualifier;
        return this;
    }

    @Override
    public void write(final Writer writer, final Delimiters delimiters) throws IOException {
        // The cast passes the array as the single varargs element, the composite. Without it, the
        // three values would become separate elements joined by the field separator.
        Segment.write(writer, delimiters, "DTM",
                (Object) new String[] {dateTimePeriodQualifier, dateTimePeriod, dateTimePeriodFormatQualifier});
    }
}

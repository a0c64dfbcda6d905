/*
 * A CNI segment bean whose setter returns this for chaining. write emits the tag with its single
 * simple element, and an unset number leaves just CNI and the terminator, because Segment drops
 * trailing empty elements.
 */
package nl.raldarel.bics2.comm.edifact.iftdgn;

import java.io.IOException;
import java.io.Writer;

import nl.raldarel.bics2.comm.edifact.Segment;

import org.milyn.edisax.model.internal.Delimiters;
import org.milyn.smooks.edi.EDIWritable;

/**
 * CNI: the sequence number of a consignment.
 */
public final class ConsignmentInformationCNI implements EDIWritable {

    private String consolidationItemNumber;

    public ConsignmentInformationCNI setConsolidationItemNumber(final String consolidationItemNumber) {
        this.consolidationItemNumber = consolidationItemNumber;
        return this;
    }

    @Override
    public void write(final Writer writer, final Delimiters delimiters) throws IOException {
        Segment.write(writer, delimiters, "CNI", consolidationItemNumber);
    }
}

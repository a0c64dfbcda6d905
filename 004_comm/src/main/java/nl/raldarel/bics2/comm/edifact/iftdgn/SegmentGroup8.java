/*
 * Wraps one NAD segment as segment group 8 of an IFTDGN message, so it can be written like any
 * other EDIWritable part. The fluent setter stores the segment and write passes the writer and
 * delimiters straight to it.
 */
package nl.raldarel.bics2.comm.edifact.iftdgn;

import java.io.IOException;
import java.io.Writer;

import org.milyn.edisax.model.internal.Delimiters;
import org.milyn.smooks.edi.EDIWritable;

/**
 * Segment group 8: a party of a consignment.
 */
public final class SegmentGroup8 implements EDIWritable {

    private NameAndAddressNAD nameAndAddress;

    public SegmentGroup8 setNameAndAddress(final NameAndAddressNAD nameAndAddress) {
        this.nameAndAddress = nameAndAddress;
        return this;
    }

    @Override
    public void write(final Writer writer, final Delimiters delimiters) throws IOException {
        // setNameAndAddress must have been called first, because the field is used here without a
        // null check.
        nameAndAddress.write(writer, delimiters);
    }
}

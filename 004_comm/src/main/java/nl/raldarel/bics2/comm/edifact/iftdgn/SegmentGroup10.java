/*
 * A goods item group that writes the EDIWritable segments added to its live list, in insertion
 * order, by passing that list to Segment.writeAll. Nothing checks which segments are added or how
 * many.
 */
package nl.raldarel.bics2.comm.edifact.iftdgn;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.comm.edifact.Segment;

import org.milyn.edisax.model.internal.Delimiters;
import org.milyn.smooks.edi.EDIWritable;

/**
 * Segment group 10: a goods item (GID) and the segments that describe it, in order.
 */
public final class SegmentGroup10 implements EDIWritable {

    private final List<EDIWritable> segments = new ArrayList<>();

    public List<EDIWritable> getSegments() {
        return segments;
    }

    @Override
    public void write(final Writer writer, final Delimiters delimiters) throws IOException {
        Segment.writeAll(writer, delimiters, segments);
    }
}

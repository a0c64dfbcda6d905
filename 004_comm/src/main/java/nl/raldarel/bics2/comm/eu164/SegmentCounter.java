/*
 * Counts the segments of a message by writing it to Writer.nullWriter with a Delimiters subclass
 * that increments a counter every time the segment terminator is requested. The count is right
 * only when each segment asks for the terminator exactly once.
 */
package nl.raldarel.bics2.comm.eu164;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;

import org.milyn.edisax.model.internal.Delimiters;
import org.milyn.smooks.edi.EDIWritable;

/**
 * Counts the segments of a message, for the UNT trailer.
 */
public final class SegmentCounter {

    private SegmentCounter() {
    }

    /**
     * Writes the message nowhere and counts the segment terminators asked for.
     */
    public static int countSegments(final EDIWritable message) {
        // A one-element array lets the anonymous class change the count, which a captured local
        // int cannot.
        final int[] count = {0};
        final Delimiters counter = new Delimiters() {
            @Override
            public String getSegment() {
                count[0]++;
                return super.getSegment();
            }
        };
        counter.setSegment("'").setField("+").setComponent(":").setEscape("?");
        try {
            message.write(Writer.nullWriter(), counter);
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
        return count[0];
    }
}

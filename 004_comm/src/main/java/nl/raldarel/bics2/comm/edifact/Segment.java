/*
 * Writes EDIFACT segments through the Smooks EDIWritable interface, either as an instance holding
 * a tag and its elements or through the static write and writeAll used by the segment beans. write
 * escapes every value with the given Delimiters and joins composite components with the component
 * separator. It puts the field separator before each element and ends with the segment terminator.
 */
package nl.raldarel.bics2.comm.edifact;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.milyn.edisax.model.internal.Delimiters;
import org.milyn.smooks.edi.EDIWritable;

/**
 * An EDIFACT segment written from its tag and data elements. An element is a String, a String[] of
 * components (a composite) or null; empty elements and components at the end are left out. The
 * static helpers are shared with the segment beans.
 */
public class Segment implements EDIWritable {

    private final String tag;
    private final Object[] elements;

    public Segment(final String tag, final Object... elements) {
        this.tag = tag;
        this.elements = elements;
    }

    @Override
    public void write(final Writer writer, final Delimiters delimiters) throws IOException {
        write(writer, delimiters, tag, elements);
    }

    /**
     * Writes one segment, ended by the segment terminator.
     */
    public static void write(final Writer writer, final Delimiters delimiters, final String tag,
            final Object... elements) throws IOException {
        final List<String> values = new ArrayList<>();
        for (final Object element : elements) {
            // Any element that is not a String[] is cast to String, so another type fails with a
            // ClassCastException. Null becomes an empty value.
            values.add(element instanceof String[] components ? join(components, delimiters)
                    : escape((String) element, delimiters));
        }
        writer.write(tag);
        // With field separator + and component separator :, tag DTM and {"137", "20240301", null}
        // give DTM+137:20240301 before the terminator. Empties in the middle stay, so {"a", null,
        // "b"} gives a::b.
        for (final String value : trim(values)) {
            writer.write(delimiters.getField());
            writer.write(value);
        }
        writer.write(delimiters.getSegment());
    }

    /**
     * Writes the parts in order: segments, segment groups, lists of them; null parts are skipped.
     */
    public static void writeAll(final Writer writer, final Delimiters delimiters, final Object... parts)
            throws IOException {
        for (final Object part : parts) {
            // A nested group is itself EDIWritable, so its own write decides the order inside it.
            if (part instanceof EDIWritable writable) {
                writable.write(writer, delimiters);
            } else if (part instanceof List<?> list) {
                writeAll(writer, delimiters, list.toArray());
            }
        }
    }

    private static String join(final String[] components, final Delimiters delimiters) {
        final List<String> values = new ArrayList<>();
        for (final String component : components) {
            values.add(escape(component, delimiters));
        }
        return String.join(delimiters.getComponent(), trim(values));
    }

    private static String escape(final String value, final Delimiters delimiters) {
        return value == null || value.isEmpty() ? "" : delimiters.escape(value);
    }

    /**
     * Returns a subList view, not a copy. If every value is empty the size drops to zero, so the
     * segment is just its tag.
     */
    private static List<String> trim(final List<String> values) {
        int size = values.size();
        while (size > 0 && values.get(size - 1).isEmpty()) {
            size--;
        }
        return values.subList(0, size);
    }
}

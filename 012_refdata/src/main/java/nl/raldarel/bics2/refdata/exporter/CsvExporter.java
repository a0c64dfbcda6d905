/*
 * Exports entities batch by batch onto one writer. The caller passes first as true for the first
 * batch and false afterwards, then calls flush at the end. The columns are found by reflection
 * over the class of the first entity of each batch, recomputed every batch, so all batches must
 * share that class for the rows to match the header. Values are turned into text so that links to
 * other entities become their keys.
 */
package nl.raldarel.bics2.refdata.exporter;

import com.google.common.base.CaseFormat;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;
import nl.raldarel.bics2.common.persistence.IRawEnumType;
import nl.raldarel.bics2.common.type.annotation.csv.CsvIgnore;

import org.apache.commons.csv.CSVFormat;

/**
 * Writes entities as semicolon-separated UTF-8 CSV, in the layout the CSV importers read: one column per field,
 * from the top superclass down, named in snake case; fields marked {@link CsvIgnore} are left out.
 */
public final class CsvExporter {

    /**
     * Apart from the semicolon, the settings are those of the builder's default format.
     */
    private static final CSVFormat FORMAT = CSVFormat.Builder.create().setDelimiter(';').build();

    /**
     * The writer is never closed here, so the caller owns the stream. Because OutputStreamWriter
     * buffers, flush must be called, or the last rows may never reach the stream.
     */
    private final Writer writer;

    public CsvExporter(OutputStream output) {
        this.writer = new OutputStreamWriter(output, StandardCharsets.UTF_8);
    }

    /**
     * Writes the entities, all of one class, preceded by the header when this is the first batch.
     */
    public void export(Collection<?> entities, boolean first) throws IOException {
        // An empty batch writes nothing, not even the header. A first batch that is empty
        // therefore leaves the file without a header unless the next call passes true again.
        if (entities.isEmpty()) {
            return;
        }
        List<Field> fields = getFields(entities.iterator().next().getClass());
        if (first) {
            // Field names become column names, for example zipCode gives zip_code.
            FORMAT.printRecord(writer, fields.stream()
                    .map(field -> CaseFormat.LOWER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE, field.getName())).toArray());
        }
        for (Object entity : entities) {
            List<String> values = new ArrayList<>(fields.size());
            for (Field field : fields) {
                // Values are read in the same field order as the header, so each value lands under
                // its column.
                values.add(toText(getValue(field, entity)));
            }
            FORMAT.printRecord(writer, values.toArray());
        }
    }

    public void flush() throws IOException {
        writer.flush();
    }

    private static List<Field> getFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        // The walk goes up the class chain and stops before Object, which has no fields to export.
        for (Class<?> c = clazz; c != Object.class; c = c.getSuperclass()) {
            List<Field> declared = new ArrayList<>();
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(CsvIgnore.class)) {
                    // Makes private fields readable by getValue.
                    field.setAccessible(true);
                    declared.add(field);
                }
            }
            // Inserting each superclass's fields at index 0 puts them before those of its
            // subclasses. For B extends A, B's fields [b1] come first, then A's [a1] are inserted
            // in front, giving [a1, b1]. Within one class the order is that of getDeclaredFields.
            fields.addAll(0, declared);
        }
        return fields;
    }

    private static Object getValue(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            // getFields has already made every field accessible, so the checked exception is only
            // wrapped as unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A reference entity is written as its domain key, an address as its identification, a raw enum as its raw
     * value, null as empty; anything else, such as a date in ISO format, as its text.
     */
    private static String toText(Object value) {
        // The checks run in this order, and the first type that matches decides the text. A null
        // value matches none of them and falls through to the last line.
        if (value instanceof ReferenceEntity reference) {
            return reference.getDomainKey();
        } else if (value instanceof Address address) {
            return address.getIdentification();
        } else if (value instanceof IRawEnumType rawEnum) {
            return rawEnum.getRawValue();
        }
        return value == null ? null : value.toString();
    }
}

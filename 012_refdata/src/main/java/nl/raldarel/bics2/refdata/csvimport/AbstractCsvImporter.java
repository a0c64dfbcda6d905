/*
 * Reads a UTF-8, semicolon-delimited CSV stream whose first row is the header, wraps each data row
 * in a Record and hands it to the subclass's importRecord, counting rows created versus updated.
 * The public importCsv drops an optional byte-order mark, then the private overload runs the parse
 * loop inside the caller's data transaction. While a row is imported the Hibernate session is set
 * to manual flush and then restored, and every 512 rows the session is flushed and cleared. A row
 * failing with IllegalArgumentException or ValidationException ends the whole import as a
 * CsvImportException that carries that row's record number.
 */
package nl.raldarel.bics2.refdata.csvimport;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.nio.charset.StandardCharsets;

import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.reference.CsvImportException;
import nl.raldarel.bics2.common.access.reference.CsvImportResult;
import nl.raldarel.bics2.common.access.reference.IPersonalDataHandler;
import nl.raldarel.bics2.common.access.reference.ImportResult;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.hibernate.FlushMode;

abstract class AbstractCsvImporter<T> {

    /**
     * Shared with subclasses, which use it to persist the entity built from each row.
     */
    final IPersonalDataHandler personalDataHandler;

    AbstractCsvImporter(IPersonalDataHandler personalDataHandler) {
        this.personalDataHandler = personalDataHandler;
    }

    public CsvImportResult importCsv(InputStream in, boolean skipExistingRecords, IDataTx dataTx) throws IOException,
        CsvImportException {
        try (PushbackReader reader = new PushbackReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            // Ignore UTF-8 BOM bytes
            int c = reader.read();
            // InputStreamReader decodes a UTF-8 BOM to the single character U+FEFF; any other
            // first character is pushed back so the parser still sees it.
            if (0xfeff != c) {
                reader.unread(c);
            }
            return importCsv(skipExistingRecords, reader, dataTx);
        }
    }

    private CsvImportResult importCsv(boolean skipExistingRecords, PushbackReader reader, IDataTx dataTx)
        throws CsvImportException, IOException {
        int recordsCreated = 0;
        int recordsReplaced = 0;

        // setHeader() with no names takes column names from the first row, so fields are read by
        // name. setNullString("") turns empty fields into null, which the Record getters and the
        // lookup methods treat as "absent".
        CSVFormat format = CSVFormat.Builder.create().setHeader().setNullString("").setDelimiter(';').build();

        try (CSVParser csvReader = new CSVParser(reader, format)) {
            int i = 0;
            // Captured once before the loop so the finally block can restore it after every row,
            // including rows that throw.
            FlushMode originalFlushMode = dataTx.getHibernateSession().getHibernateFlushMode();
            for (CSVRecord csvRecord : csvReader) {
                Record record = new Record(csvRecord);
                try {
                    // In MANUAL mode the session flushes only when flush() is called, so queries
                    // run while a row is built do not push pending changes.
                    dataTx.getHibernateSession().setHibernateFlushMode(FlushMode.MANUAL);
                    ImportResult<T> result = importRecord(record,
                        skipExistingRecords ? IPersonalDataHandler.EExistingRecordAction.SKIP
                        : IPersonalDataHandler.EExistingRecordAction.REPLACE);
                    // Any other action is counted in neither total.
                    if (result.getAction() == ImportResult.EImportAction.CREATED) {
                        recordsCreated++;
                    } else if (result.getAction() == ImportResult.EImportAction.UPDATED) {
                        recordsReplaced++;
                    }
                    i++;
                    // i counts rows imported without error, so the flush runs after the 512th,
                    // 1024th and later rows. Flushing before clear matters because clear detaches
                    // the cached entities and would drop changes not yet written.
                    if (i % 512 == 0) {
                        // flush every 512 records and clear the cache
                        dataTx.getHibernateSession().flush();
                        dataTx.getHibernateSession().clear();
                    }
                } catch (IllegalArgumentException | ValidationException e) {
                    // A CsvImportException thrown by importRecord is not caught here and
                    // propagates unchanged.
                    throw new CsvImportException(record.getRecordNumber(), e);
                } finally {
                    dataTx.getHibernateSession().setHibernateFlushMode(originalFlushMode);
                }
            }
        }

        return new CsvImportResult(recordsCreated, recordsReplaced);
    }

    abstract ImportResult<T> importRecord(Record record, IPersonalDataHandler.EExistingRecordAction existingRecordAction)
        throws CsvImportException, ValidationException;

    /**
     * Turns a failed lookup into an IllegalArgumentException such as "Could not find type:
     * <value>", which the import loop rethrows as a CsvImportException for the current row.
     */
    static <T> T checkNotNull(T entity, String entityName, String value) {
        if (entity == null) {
            throw new IllegalArgumentException("Could not find " + entityName + ": " + value);
        }
        return entity;
    }
}

/*
 * Contract for bulk CSV imports of hulls and addresses from a stream, each reporting its counts.
 */
package nl.raldarel.bics2.common.access.reference;

import java.io.IOException;
import java.io.InputStream;

/**
 * Imports hulls and addresses from CSV.
 */
public interface IPersonalImportService {

    /**
     * CsvImportException names the record that failed.
     */
    CsvImportResult importHulls(boolean skipExistingRecords, InputStream inputStream)
            throws IOException, CsvImportException;

    CsvImportResult importAddresses(boolean skipExistingRecords, InputStream inputStream)
            throws IOException, CsvImportException;
}

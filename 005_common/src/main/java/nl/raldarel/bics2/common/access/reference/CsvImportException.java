/*
 * Checked exception for a failing CSV record; the record number prefixes the message.
 */
package nl.raldarel.bics2.common.access.reference;

/**
 * A CSV record that cannot be imported. The message starts with the record number.
 */
public final class CsvImportException extends Exception {

    private static final long serialVersionUID = 1L;

    public CsvImportException(int recordNr, String message) {
        super("Record " + recordNr + ": " + message);
    }

    public CsvImportException(int recordNr, Throwable cause) {
        // Record 7 with a cause message "bad" gives "Record 7: bad".
        super("Record " + recordNr + ": " + cause.getMessage(), cause);
    }
}

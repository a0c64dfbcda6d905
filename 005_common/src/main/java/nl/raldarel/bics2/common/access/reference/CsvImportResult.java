/*
 * Immutable pair of counts returned by a CSV import: records newly created and existing records
 * replaced.
 */
package nl.raldarel.bics2.common.access.reference;

/**
 * The number of records a CSV import created and replaced.
 */
public final class CsvImportResult {

    private final int recordsCreated;
    /**
     * Replaced records are counted here, not in recordsCreated.
     */
    private final int recordsReplaced;

    public CsvImportResult(int recordsCreated, int recordsReplaced) {
        this.recordsCreated = recordsCreated;
        this.recordsReplaced = recordsReplaced;
    }

    public int getRecordsCreated() {
        return recordsCreated;
    }

    public int getRecordsReplaced() {
        return recordsReplaced;
    }
}

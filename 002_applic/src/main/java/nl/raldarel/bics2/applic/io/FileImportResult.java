package nl.raldarel.bics2.applic.io;

/**
 * Reports on the file import.
 */
public final class FileImportResult {

    /**
     * Immutable; every value is set once in the constructor.
     */
    private final int dossierId;
    private final int hullsCreated;
    private final int hullsUpdated;
    private final int addressesCreated;
    private final int addressesUpdated;

    /**
     * Creates the result object.
     *
     * @param dossierId        The ID of the dossier that was imported.
     * @param hullsCreated     The number of hulls that were created during
     *                         import.
     * @param hullsUpdated     The number of hulls that were updated during
     *                         import.
     * @param addressesCreated The number of addresses that were created during
     *                         import.
     * @param addressesUpdated The number of addresses that were updated during
     *                         import.
     */
    public FileImportResult(int dossierId,
        int hullsCreated,
        int hullsUpdated,
        int addressesCreated,
        int addressesUpdated) {
        // All four counts are ints, so swapping two arguments at a call site still compiles. The
        // order is hulls created, hulls updated, addresses created, addresses updated.
        this.dossierId = dossierId;
        this.hullsCreated = hullsCreated;
        this.hullsUpdated = hullsUpdated;
        this.addressesCreated = addressesCreated;
        this.addressesUpdated = addressesUpdated;
    }

    /**
     * Gets the number of hulls that were created during import.
     * @return The number of hulls created.
     */
    public int getHullsCreated() {
        return hullsCreated;
    }

    /**
     * Gets the number of hulls that were updated during import.
     * @return The number of hulls updated.
     */
    public int getHullsUpdated() {
        return hullsUpdated;
    }

    /**
     * Gets the number of addresses that were created during import.
     * @return The number of addresses created.
     */
    public int getAddressesCreated() {
        return addressesCreated;
    }

    /**
     * Gets the number of addresses that were updated during import.
     * @return The number of addresses updated.
     */
    public int getAddressesUpdated() {
        return addressesUpdated;
    }

    /**
     * The ID of the imported dossier.
     * @return The ID of the import.
     */
    public int getDossierId() {
        return dossierId;
    }

}

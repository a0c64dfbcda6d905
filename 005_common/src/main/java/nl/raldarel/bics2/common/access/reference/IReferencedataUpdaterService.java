package nl.raldarel.bics2.common.access.reference;

/**
 * Starts reference data updates on request.
 */
public interface IReferencedataUpdaterService {

    /**
     * Requests an update of the reference data.
     */
    void updateReferenceData();

    /**
     * @return whether newer reference data is available
     */
    boolean isReferencedataUpdateAvailable();
}

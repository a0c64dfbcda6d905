package nl.raldarel.bics2.applic.spa.referencedata;

import nl.raldarel.bics2.common.web.IContextProvider;

/**
 * ReferenceDataUpdater interface
 *
 */
public interface IReferencedataUpdater extends IContextProvider {

    /**
     * Trigger for updating the reference data
     */
    void triggerUpdater();

    /**
     * Checks if there is a update available
     * @return true if there is a update otherwise false
     */
    boolean isReferencedataUpdateAvailable();
}

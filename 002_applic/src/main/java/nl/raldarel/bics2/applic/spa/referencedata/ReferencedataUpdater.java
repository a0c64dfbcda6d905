/*
 * Passes reference data update requests and update-available checks straight to the injected
 * updater service, and keeps no state of its own.
 */
package nl.raldarel.bics2.applic.spa.referencedata;

import nl.raldarel.bics2.common.access.reference.IReferencedataUpdaterService;

/**
 * Implementation of IReferencedataUpdater
 *
 */
public final class ReferencedataUpdater implements IReferencedataUpdater {

    private final IReferencedataUpdaterService service;

    /**
     * Construct a new Reference Data Updater
     * @param service referencedata updater service
     */
    public ReferencedataUpdater(final IReferencedataUpdaterService service) {
        this.service = service;
    }

    @Override
    public void triggerUpdater() {
        // How and when the update runs is up to the service.
        service.updateReferenceData();
    }

    @Override
    public boolean isReferencedataUpdateAvailable() {
        return service.isReferencedataUpdateAvailable();
    }


}

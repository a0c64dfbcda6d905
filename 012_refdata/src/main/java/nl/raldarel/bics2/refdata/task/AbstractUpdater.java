/*
 * Template for a reference data download run. retrieveUpdateRecords calls init once, then
 * retrieveAndPersist for each type in EReferenceType order, passing that type's stored status. A
 * shared stop flag is checked between types. Subclasses decide how a single type is downloaded and
 * stored.
 */
package nl.raldarel.bics2.refdata.task;

import java.util.concurrent.atomic.AtomicBoolean;

import nl.raldarel.bics2.common.entity.refdata.EReferenceType;
import nl.raldarel.bics2.refdata.entity.RefDataUpdateStatus;
import nl.raldarel.bics2.refdata.importer.RefDataUpdater;
import nl.raldarel.bics2.refdata.importer.ReferenceDownloadException;
import nl.raldarel.bics2.refdata.persistence.access.IReferenceUpdateFacade;

/**
 * Downloads the records of every reference type and stores them as pending.
 */
public abstract class AbstractUpdater {

    /**
     * Available to subclasses for the actual download.
     */
    protected final RefDataUpdater updater;
    protected final IReferenceUpdateFacade updateFacade;

    protected AbstractUpdater(RefDataUpdater updater, IReferenceUpdateFacade updateFacade) {
        this.updater = updater;
        this.updateFacade = updateFacade;
    }

    /**
     * Runs once before the first type is retrieved.
     */
    protected void init() {
        // nothing by default
    }

    /**
     * Downloads and stores the records of the type of the given status.
     */
    protected abstract void retrieveAndPersist(RefDataUpdateStatus updateStatus) throws ReferenceDownloadException;

    /**
     * @param stopRequested set when the task must stop
     * @return true when every type was retrieved, false when a stop came first
     */
    public boolean retrieveUpdateRecords(AtomicBoolean stopRequested) throws ReferenceDownloadException {
        init();
        for (EReferenceType type : EReferenceType.values()) {
            // The flag is read only between types, so a type already started always finishes and
            // what it stored stays pending.
            if (stopRequested.get()) {
                return false;
            }
            // A ReferenceDownloadException from any type ends the run at once, leaving later types
            // unretrieved; a type without a status row passes null.
            retrieveAndPersist(updateFacade.readUpdateStatus(type));
        }
        return true;
    }
}

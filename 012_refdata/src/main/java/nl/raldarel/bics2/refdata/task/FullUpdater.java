/*
 * Downloads whole tables for each reference type and stores them as a full update. init asks the
 * facade to clean up and then fixes a single timestamp, tUpper. retrieveAndPersist downloads a
 * type's complete table and persists it with that timestamp and FULL pending status. tUpper stays
 * null until init has run.
 */
package nl.raldarel.bics2.refdata.task;

import java.time.OffsetDateTime;
import java.util.List;

import nl.raldarel.bics2.common.entity.refdata.EReferenceType;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;
import nl.raldarel.bics2.refdata.entity.RefDataUpdateStatus;
import nl.raldarel.bics2.refdata.importer.RefDataUpdater;
import nl.raldarel.bics2.refdata.importer.ReferenceDownloadException;
import nl.raldarel.bics2.refdata.persistence.access.IReferenceUpdateFacade;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Utility class to process updates for whole table
 */
public final class FullUpdater extends AbstractUpdater {

    private static final Logger LOG = Log.getLogger();
    /**
     * Taken once per init, so every type stored afterwards shares the same target update time,
     * however long the downloads take.
     */
    private OffsetDateTime tUpper;

    public FullUpdater(RefDataUpdater updater, IReferenceUpdateFacade updateFacade) {
        super(updater, updateFacade);
    }

    @Override
    protected void init() {
        updateFacade.cleanupBeforeFullUpdate();
        // The timestamp is taken after the cleanup call has returned.
        tUpper = OffsetDateTime.now();
    }

    @Override
    protected void retrieveAndPersist(RefDataUpdateStatus updateStatus) throws ReferenceDownloadException {
        EReferenceType type = updateStatus.getReferenceType();
        List<ReferenceEntity> mutations = updater.downloadFullUpdate(type);
        // Unlike the delta path, the target time comes from init and not from the update status.
        persistMutations(tUpper, type, mutations);
    }

    private void persistMutations(OffsetDateTime targetUpdateTime, EReferenceType type, List<ReferenceEntity> mutations) {
        LOG.debug("Persisting {} mutations for {}", mutations.size(), type);
        // FULL status marks these mutations as a whole-table replacement.
        updateFacade.persistMutations(type, targetUpdateTime, mutations, RefDataUpdateStatus.EPendingStatus.FULL);
        LOG.debug("Persisting done");
    }
}

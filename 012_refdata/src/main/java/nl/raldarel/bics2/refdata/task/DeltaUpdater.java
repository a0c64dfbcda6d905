/*
 * Downloads the changes for one reference type between two points in time and stores them as a
 * delta. retrieveAndPersist reads the lower bound (preprocessed time) and upper bound (baseline
 * time) from the given RefDataUpdateStatus. It downloads the changes in that window through the
 * inherited RefDataUpdater and hands them to the inherited update facade with DELTA pending
 * status.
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
 * Utility class to process delta updates for a table
 */
public final class DeltaUpdater extends AbstractUpdater {

    private static final Logger LOG = Log.getLogger();

    public DeltaUpdater(RefDataUpdater updater, IReferenceUpdateFacade updateFacade) {
        super(updater, updateFacade);
    }

    @Override
    protected void retrieveAndPersist(RefDataUpdateStatus updateStatus) throws ReferenceDownloadException {
        OffsetDateTime tFrom = updateStatus.getPreprocessedTime();
        OffsetDateTime tTo = updateStatus.getBaselineTime();
        // Without a baseline time there is no upper bound for the window, so nothing is downloaded
        // or persisted. The lower bound tFrom is not checked here and is passed to
        // downloadDeltaUpdate as it is.
        if (tTo == null) {
            return;
        }
        EReferenceType type = updateStatus.getReferenceType();
        List<ReferenceEntity> mutations = updater.downloadDeltaUpdate(type, tFrom, tTo);
        // The baseline time tTo, not the current time, becomes the target update time of the
        // stored mutations.
        persistMutations(tTo, type, mutations);
    }

    private void persistMutations(OffsetDateTime targetUpdateTime, EReferenceType type, List<ReferenceEntity> mutations) {
        LOG.debug("Persisting {} mutations for {}", mutations.size(), type);
        // The DELTA pending status is what separates these mutations from FULL and INITIAL ones
        // stored through the same facade method.
        updateFacade.persistMutations(type, targetUpdateTime, mutations, RefDataUpdateStatus.EPendingStatus.DELTA);
        LOG.debug("Persisting done");
    }
}

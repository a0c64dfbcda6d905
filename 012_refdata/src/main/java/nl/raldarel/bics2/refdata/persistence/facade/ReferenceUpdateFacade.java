/*
 * Writes downloaded reference data in two phases. persistMutations stores each type's records
 * flagged as pending and notes on the type's status how far the download got and what kind it was.
 * processChangeset later turns pending records into current ones, type by type, and moves the
 * preprocessed time into the processed time. Status rows must exist first, which
 * initializeUpdateStatus ensures. prepareBeforeDeltaUpdate refuses to start while any change set
 * is still pending. Large volumes are saved and applied in batches of BATCH_SIZE, with the
 * Hibernate session flushed and cleared between batches.
 */
package nl.raldarel.bics2.refdata.persistence.facade;

import java.time.OffsetDateTime;
import java.util.List;

import nl.raldarel.bics2.common.entity.refdata.EReferenceType;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.refdata.entity.RefDataUpdateStatus;
import nl.raldarel.bics2.refdata.entity.RefDataUpdateStatus.EPendingStatus;
import nl.raldarel.bics2.refdata.persistence.RefTypeDaoMap;
import nl.raldarel.bics2.refdata.persistence.access.IReferenceUpdateFacade;
import nl.raldarel.bics2.refdata.persistence.access.ReferenceException;
import nl.raldarel.bics2.refdata.persistence.dao.RefDataUpdateStatusDao;
import nl.raldarel.bics2.refdata.persistence.dao.ReferenceEntityDao;
import nl.technolution.core.UnsafeCast;

/**
 * Implementation of {@link IReferenceUpdateFacade}. Downloaded records are first stored as pending; processing
 * the change set makes them current and erases the versions they replace.
 */
public final class ReferenceUpdateFacade implements IReferenceUpdateFacade {

    /** Records saved or processed before the session is flushed and cleared. */
    private static final int BATCH_SIZE = 512;

    /**
     * Kept for flushing and clearing the Hibernate session while pending batches are applied.
     */
    private final IDataTx dataTx;
    private final RefTypeDaoMap daoMap;
    private final RefDataUpdateStatusDao statusDao;

    /**
     * Create a new instance of ReferenceUpdateFacade using a data transaction to access the database.
     */
    public ReferenceUpdateFacade(IDataTx dataTx) {
        this.dataTx = dataTx;
        daoMap = new RefTypeDaoMap(dataTx);
        statusDao = new RefDataUpdateStatusDao(dataTx);
    }

    @Override
    public void clearAllReferenceData() {
        for (EReferenceType type : EReferenceType.values()) {
            // Empties the table of every EReferenceType through its own DAO.
            daoMap.fromERefType(type).clearTable();
        }
    }

    @Override
    public <T extends ReferenceEntity> void save(List<T> entities) {
        // Saves one entity at a time and leaves the pending flag as the caller set it, unlike
        // persistMutations.
        entities.forEach(dataTx::save);
    }

    /**
     * Creates the status of each type that has none, as processed at the given time.
     *
     * @return whether a status was created
     */
    @Override
    public boolean initializeUpdateStatus(OffsetDateTime updateTimestamp) {
        boolean created = false;
        for (EReferenceType type : EReferenceType.values()) {
            // Existing statuses are left untouched, so a second call changes nothing and returns
            // false.
            if (statusDao.readUpdateStatus(type) == null) {
                RefDataUpdateStatus status = new RefDataUpdateStatus(type);
                status.setProcessedTime(updateTimestamp);
                // Processed and preprocessed times start equal, so no type looks downloaded but
                // unprocessed.
                status.setPreprocessedTime(updateTimestamp);
                statusDao.save(status);
                created = true;
            }
        }
        return created;
    }

    @Override
    public RefDataUpdateStatus readUpdateStatus(EReferenceType type) {
        return statusDao.readUpdateStatus(type);
    }

    @Override
    public OffsetDateTime readLastSuccessfulUpdateTime() {
        return statusDao.readLastSuccessfulUpdateTime();
    }

    /**
     * Stores the records as pending and notes the time they bring the type up to.
     */
    @Override
    public <T extends ReferenceEntity> void persistMutations(EReferenceType type, OffsetDateTime updateTime,
            List<T> source, EPendingStatus newStatus) {
        // Flagged before saving so the records stay out of queries for current records until
        // processChangeset runs.
        source.forEach(entity -> entity.setPending(true));
        // The map hands out a wildcard-typed DAO; UnsafeCast gives it the element type of source.
        ReferenceEntityDao<T> dao = UnsafeCast.cast(daoMap.fromERefType(type));
        dao.saveAndEvict(source, BATCH_SIZE);
        // Requires a status row for the type, as initializeUpdateStatus creates; without one this
        // throws NullPointerException.
        RefDataUpdateStatus status = statusDao.readUpdateStatus(type);
        status.setPreprocessedTime(updateTime);
        // FULL or INITIAL here later makes processChangeset erase the current records this
        // download did not bring again.
        status.setPendingStatus(newStatus);
    }

    /**
     * Per type: after a full or initial update, erases the current records that were not downloaded again; drops
     * pending records identical to a stored one; makes the other pending records current, erasing the version
     * each replaces.
     */
    @Override
    public void processChangeset() {
        for (EReferenceType type : EReferenceType.values()) {
            ReferenceEntityDao<? extends ReferenceEntity> dao = daoMap.fromERefType(type);
            EPendingStatus pendingStatus = statusDao.readUpdateStatus(type).getPendingStatus();
            // Only a full or initial download lists every record, so only then may absent records
            // be erased; a delta leaves them alone.
            if (pendingStatus == EPendingStatus.FULL || pendingStatus == EPendingStatus.INITIAL) {
                dao.selectRecordsToBeErased().forEach(entity -> entity.setErased(true));
                // Flushed so the erase flags reach the database before the following DAO queries
                // run.
                dataTx.flush();
            }
            // Identical pending copies are removed first, so an unchanged record keeps its current
            // row instead of being replaced by itself.
            dao.deleteIdenticalRecords();
            applyPendingRecords(dao);
            RefDataUpdateStatus status = statusDao.readUpdateStatus(type);
            // The processed time takes the time the download reached; the baseline is cleared and
            // the status returns to NONE so a delta update may start again.
            status.setProcessedTime(status.getPreprocessedTime());
            status.setBaselineTime(null);
            status.setPendingStatus(EPendingStatus.NONE);
        }
    }

    /**
     * Pending records come in order of domain key and version, so of several versions of one key the last
     * becomes current.
     */
    private <T extends ReferenceEntity> void applyPendingRecords(ReferenceEntityDao<T> dao) {
        // Each pass selects pending records anew, so progress depends on the flush below writing
        // pending=false; without it the same batch would come back forever.
        List<T> batch = dao.selectPendingRecordsBatch(BATCH_SIZE);
        while (!batch.isEmpty()) {
            for (T entity : batch) {
                // Looked up while this entity is still pending, so it finds the current version
                // being replaced.
                T current = dao.findByDomainKey(entity.getDomainKey());
                if (current != null) {
                    current.setErased(true);
                }
                entity.setPending(false);
            }
            dataTx.flush();
            // Clearing detaches the applied batch so the session does not grow with every pass.
            dataTx.getHibernateSession().clear();
            batch = dao.selectPendingRecordsBatch(BATCH_SIZE);
        }
    }

    /**
     * Sets the time up to which the next delta update downloads.
     *
     * @throws ReferenceException when a downloaded change set has not been processed yet
     */
    @Override
    public void prepareBeforeDeltaUpdate(OffsetDateTime updateTimestamp) throws ReferenceException {
        for (EReferenceType type : EReferenceType.values()) {
            // All types are checked before any baseline is set, so a refusal leaves every status
            // unchanged.
            if (statusDao.readUpdateStatus(type).getPendingStatus() != EPendingStatus.NONE) {
                throw new ReferenceException("Change set of " + type + " is still pending");
            }
        }
        for (EReferenceType type : EReferenceType.values()) {
            // A status row per type is required here as well.
            statusDao.readUpdateStatus(type).setBaselineTime(updateTimestamp);
        }
    }

    @Override
    public void cleanupBeforeFullUpdate() {
        for (EReferenceType type : EReferenceType.values()) {
            // Leftover pending records of an earlier, unprocessed download are dropped, so a full
            // download starts from current records only.
            daoMap.fromERefType(type).deletePendingRecords();
        }
    }
}

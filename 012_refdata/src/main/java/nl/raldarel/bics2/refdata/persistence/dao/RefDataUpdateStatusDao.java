/*
 * Reads stored update status records for reference data: the record for one given reference type,
 * and the processed time of the single record chosen by a second named query.
 */
package nl.raldarel.bics2.refdata.persistence.dao;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.entity.refdata.EReferenceType;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.refdata.entity.RefDataUpdateStatus;

import org.hibernate.query.Query;

/**
 * Data access object for {@link RefDataUpdateStatus} entities.
 */
public final class RefDataUpdateStatusDao extends AbstractDao<RefDataUpdateStatus> {

    public RefDataUpdateStatusDao(final IDataTx dataTx) {
        super(dataTx, RefDataUpdateStatus.class);
    }

    /**
     * Read the update status for given reference type.
     */
    public RefDataUpdateStatus readUpdateStatus(final EReferenceType referenceType) {
        final Query<RefDataUpdateStatus> query = getNamedQuery(RefDataUpdateStatus.class);
        // The reference type enum is bound directly, so the named query must compare against that
        // enum type.
        query.setParameter("referenceType", referenceType);
        return uniqueResult(query);
    }

    /**
     * Read the last successful update time.
     */
    public OffsetDateTime readLastSuccessfulUpdateTime() {
        final Query<RefDataUpdateStatus> query = getNamedQuery(RefDataUpdateStatus.class);
        // Only the first row is kept, so the ordering in the named query decides which status is
        // taken as the last successful one.
        query.setMaxResults(1);
        RefDataUpdateStatus status = uniqueResult(query);
        // With no status row the result is null rather than an exception.
        return status == null ? null : status.getProcessedTime();
    }
}

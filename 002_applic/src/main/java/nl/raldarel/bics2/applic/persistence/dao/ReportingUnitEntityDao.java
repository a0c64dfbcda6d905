/*
 * Base DAO for reporting-unit entities that keeps each entity's OperationalStatus and timestamps
 * in step with the entity. Every write override is final. Each one writes the status through its
 * own OperationalStatusDao, stamps the times, and then delegates to AbstractDao. Delete instead
 * removes the entity first, then its status and message summaries. Both helper DAOs are built on
 * the same IDataTx passed in.
 */
package nl.raldarel.bics2.applic.persistence.dao;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.applic.persistence.dao.file.OperationalStatusDao;
import nl.raldarel.bics2.common.entity.file.OperationalStatus;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

public abstract class ReportingUnitEntityDao<T extends ReportingUnitEntity> extends AbstractDao<T> {

    private final OperationalStatusDao operationalStatusDao;
    private final MessageSummaryDao messageSummaryDao;


    protected ReportingUnitEntityDao(IDataTx dataTx, Class<T> entityClazz) {
        super(dataTx, entityClazz);
        this.operationalStatusDao = new OperationalStatusDao(dataTx);
        this.messageSummaryDao = new MessageSummaryDao(dataTx);
    }

    @Override
    public final void save(T entity) {
        this.operationalStatusDao.save(entity.getOperationalStatus());
        // One instant feeds both timestamps, so a freshly saved entity has identical creation and
        // last-modified times.
        OffsetDateTime now = OffsetDateTime.now();
        entity.setCreateDateTime(now);
        entity.setLastModified(now);
        super.save(entity);
    }

    @Override
    public final void saveOrUpdate(T entity) {
        this.operationalStatusDao.saveOrUpdate(entity.getOperationalStatus());
        OffsetDateTime now = OffsetDateTime.now();
        // The creation time is set only when the primary key is still 0 and no creation time
        // exists, so re-saving a stored row keeps its original creation time.
        if (entity.getPrimaryKey() == 0 && entity.getCreateDateTime() == null) {
            entity.setCreateDateTime(now);
        }
        entity.setLastModified(now);
        super.saveOrUpdate(entity);
    }

    @Override
    public final void update(T entity) {
        this.operationalStatusDao.update(entity.getOperationalStatus());
        entity.setLastModified(OffsetDateTime.now());
        super.update(entity);
    }

    @Override
    public final void delete(T entity) {
        super.delete(entity);
        OperationalStatus operationalStatus = entity.getOperationalStatus();
        // Both the status and the summaries are removed only for a persisted status. Otherwise the
        // summaries for this primary key and message type stay.
        if (operationalStatus.isPersisted()) {
            this.operationalStatusDao.delete(operationalStatus);
            this.messageSummaryDao.deleteSummaries(entity.getPrimaryKey(), entity.getMessageType());
        }
    }
}

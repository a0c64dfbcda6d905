/*
 * Queries mail queue entries through named queries, filtering by status, message exchange or a
 * caller-supplied cutoff time.
 */
package nl.raldarel.bics2.comm.persistence.dao;

import java.time.OffsetDateTime;
import java.util.List;

import nl.raldarel.bics2.comm.entity.EMailQueueStatus;
import nl.raldarel.bics2.comm.entity.EriMailQueueEntry;
import nl.raldarel.bics2.comm.entity.MessageExchange;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.query.Query;

/**
 * Parameters are bound by the names status, messageExchange and maxDateTime, which must match the
 * named query text.
 */
public final class EriMailQueueEntryDao extends AbstractDao<EriMailQueueEntry> {

  private static final String FIELD_STATUS = "status";

  public EriMailQueueEntryDao(IDataTx dataTransaction) {
    super(dataTransaction, EriMailQueueEntry.class);
  }

  public List<EriMailQueueEntry> findEntriesByStatus(MessageExchange messageExchange, EMailQueueStatus status) {
    Query<EriMailQueueEntry> query = getNamedQuery(EriMailQueueEntry.class);
    query.setParameter(FIELD_STATUS, status);
    query.setParameter("messageExchange", messageExchange);
    return list(query);
  }

  public EriMailQueueEntry findFirstNewEntry() {
    Query<EriMailQueueEntry> query = getNamedQuery(EriMailQueueEntry.class);
    query.setParameter(FIELD_STATUS, EMailQueueStatus.SCHEDULED);
    // Capping at one row lets uniqueResult return the first match, or null when none is scheduled,
    // instead of failing on several.
    query.setMaxResults(1);
    return uniqueResult(query);
  }

  public EriMailQueueEntry findFirstEntryForRetry(OffsetDateTime maxDateTime) {
    Query<EriMailQueueEntry> query = getNamedQuery(EriMailQueueEntry.class);
    query.setParameter(FIELD_STATUS, EMailQueueStatus.SCHEDULED);
    // The cutoff is bound alongside SCHEDULED status; the named query decides how it is compared.
    query.setParameter("maxDateTime", maxDateTime);
    query.setMaxResults(1);
    return uniqueResult(query);
  }
}

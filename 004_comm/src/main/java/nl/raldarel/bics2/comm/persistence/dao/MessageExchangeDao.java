/*
 * Reads message exchanges by message id, or checks whether any sent request-response exchange
 * matches a given start time.
 */
package nl.raldarel.bics2.comm.persistence.dao;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.comm.entity.EMessageExchangeStatus;
import nl.raldarel.bics2.comm.entity.EMessageExchangeType;
import nl.raldarel.bics2.comm.entity.MessageExchange;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.query.Query;

public final class MessageExchangeDao extends AbstractDao<MessageExchange> {

  public MessageExchangeDao(IDataTx dataTransaction) {
    super(dataTransaction, MessageExchange.class);
  }

  public MessageExchange findByMessageId(String messageId) {
    Query<MessageExchange> query = getNamedQuery(MessageExchange.class);
    query.setParameter("messageId", messageId);
    // Returns null when no exchange has this message id, and Hibernate throws if several do.
    return query.uniqueResult();
  }

  public boolean isExpectingResponse(OffsetDateTime startOfSearch) {
    Query<MessageExchange> query = getNamedQuery(MessageExchange.class);
    query.setParameter("requestResponse", EMessageExchangeType.REQUEST_RESPONSE);
    query.setParameter("sent", EMessageExchangeStatus.SENT);
    query.setParameter("startOfSearch", startOfSearch);
    // True when the named query finds at least one REQUEST_RESPONSE exchange in SENT status for
    // the start time. The full result list is loaded just to test whether it is empty.
    return query.getResultList().isEmpty() == false;
  }
}

/*
 * Looks up stored messages by message id, using a boolean flag to pick between request and
 * response.
 */
package nl.raldarel.bics2.comm.persistence.dao;

import nl.raldarel.bics2.comm.entity.Message;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.query.Query;

public final class MessageDao extends AbstractDao<Message> {

  public MessageDao(IDataTx dataTransaction) {
    super(dataTransaction, Message.class);
  }

  public Message findByMessageId(String messageId, boolean response) {
    Query<Message> query = getNamedQuery(Message.class);
    query.setParameter("messageId", messageId);
    query.setParameter("response", response);
    // Hibernate's uniqueResult gives null on no match and throws if several messages share the id
    // and flag.
    return query.uniqueResult();
  }
}

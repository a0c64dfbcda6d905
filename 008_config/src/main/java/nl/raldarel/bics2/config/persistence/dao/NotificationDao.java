/*
 * Reads a single notification and bulk-deletes all notifications through the Notification entity's
 * named queries.
 */
package nl.raldarel.bics2.config.persistence.dao;

import nl.raldarel.bics2.common.entity.config.Notification;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.query.Query;

public final class NotificationDao extends AbstractDao<Notification> {

	public NotificationDao(IDataTx dataTx) {
		super(dataTx, Notification.class);
	}

	/**
	 * Limits the query to one row so uniqueResult sees at most one; which row comes first depends
	 * on the named query's ordering.
	 */
	public Notification getFirst() {
		final Query<Notification> query = getNamedQuery(Notification.class);
		query.setFirstResult(0);
		query.setMaxResults(1);
		return query.uniqueResult();
	}

	/**
	 * Returns the row count reported by executeUpdate for the named update query.
	 */
	public int deleteAll() {
		final Query<?> query = getNamedUpdateQuery();
		return query.executeUpdate();
	}
}

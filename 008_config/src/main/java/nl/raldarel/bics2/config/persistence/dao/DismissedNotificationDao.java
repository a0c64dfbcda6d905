/*
 * Answers whether a user has dismissed a notification, identified by its hash, through the
 * entity's named query.
 */
package nl.raldarel.bics2.config.persistence.dao;

import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.config.entity.DismissedNotification;

import org.hibernate.query.Query;

public final class DismissedNotificationDao extends AbstractDao<DismissedNotification> {

	public DismissedNotificationDao(IDataTx dataTx) {
		super(dataTx, DismissedNotification.class);
	}

	/**
	 * Any matching row counts, so duplicate dismissal records for the same user and hash still
	 * give true.
	 */
	public boolean isDismissed(String userName, String hash) {
		final Query<DismissedNotification> query = getNamedQuery(DismissedNotification.class);
		query.setParameter("user", userName).setParameter("hash", hash);

		return !query.list().isEmpty();
	}
}

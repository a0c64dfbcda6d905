/*
 * Supplies ConfigItemDao with the named query of LocalConfigItem, so its group and tag lookups
 * return local config rows.
 */
package nl.raldarel.bics2.config.persistence.dao;

import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.config.entity.LocalConfigItem;

import org.hibernate.query.Query;

public final class LocalConfigItemDao extends ConfigItemDao<LocalConfigItem> {

	public LocalConfigItemDao(IDataTx dataTx) {
		super(dataTx, LocalConfigItem.class);
	}

	@Override
	Query<LocalConfigItem> getByGroupIdQuery() {
		return getNamedQuery(LocalConfigItem.class);
	}
}

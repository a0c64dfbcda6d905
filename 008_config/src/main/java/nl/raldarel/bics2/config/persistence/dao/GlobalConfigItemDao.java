/*
 * Supplies ConfigItemDao with the named query of GlobalConfigItem, so its group and tag lookups
 * return global config rows.
 */
package nl.raldarel.bics2.config.persistence.dao;

import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.config.entity.GlobalConfigItem;

import org.hibernate.query.Query;

public final class GlobalConfigItemDao extends ConfigItemDao<GlobalConfigItem> {

	public GlobalConfigItemDao(IDataTx dataTx) {
		super(dataTx, GlobalConfigItem.class);
	}

	@Override
	Query<GlobalConfigItem> getByGroupIdQuery() {
		return getNamedQuery(GlobalConfigItem.class);
	}
}

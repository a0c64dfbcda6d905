/*
 * Base DAO for config items; each subclass supplies one named query, which serves both the
 * group-prefix listing and the single-tag lookup.
 */
package nl.raldarel.bics2.config.persistence.dao;

import java.util.List;

import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.config.entity.ConfigItem;

import org.hibernate.query.Query;

public abstract class ConfigItemDao<T extends ConfigItem> extends AbstractDao<T> {
	private static final String SQL_WILDCARD = "%";

	protected ConfigItemDao(IDataTx dataTx, Class<T> clazz) {
		super(dataTx, clazz);
	}

	/**
	 * Normalizes the group id to "group." plus the wildcard: "a.b.%" and "a.b" both become
	 * "a.b.%", while "" and "%" both become "%" alone; a null groupId fails on endsWith.
	 */
	public final List<T> byGroupId(String groupId) {
		String g = groupId;
		if (g.endsWith(SQL_WILDCARD)) {
			g = g.substring(0, g.length() - 1);
		}
		if (g.endsWith(".")) {
			g = g.substring(0, g.length() - 1);
		}

		if (!g.isEmpty()) {
			g += ".";
		}

		final Query<T> query = getByGroupIdQuery();
		query.setParameter("groupId", g + SQL_WILDCARD);
		return list(query);
	}

	/**
	 * Reuses the group query but binds the tag as given, with no wildcard appended.
	 */
	public final T byTag(String tag) {
		final Query<T> query = getByGroupIdQuery();
		query.setParameter("groupId", tag);
		return uniqueResult(query);
	}

	abstract Query<T> getByGroupIdQuery();
}

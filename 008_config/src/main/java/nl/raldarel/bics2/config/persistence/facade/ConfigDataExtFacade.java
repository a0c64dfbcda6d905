/*
 * Loads and stores typed global and local configuration as tag/value rows, with one DAO per kind
 * sharing the same transaction. Reads fetch every item of the type's group and convert them to the
 * config object. When the stored row count differs from the defined field count, the read writes
 * the object's items back. All writes go through save, which reconciles a group by tag: matched
 * rows are updated, new tags are inserted and leftover rows are deleted. A central update splits
 * incoming items into groups by tag prefix, validates and saves each group, then records the
 * version number in the local CMLocalConfig.
 */
package nl.raldarel.bics2.config.persistence.facade;

import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import nl.raldarel.bics2.common.access.config.type.ConfigDefinition;
import nl.raldarel.bics2.common.access.config.type.EConfigValueType;
import nl.raldarel.bics2.common.access.config.type.FlatConfigItem;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.config.entity.ConfigItem;
import nl.raldarel.bics2.config.entity.GlobalConfigItem;
import nl.raldarel.bics2.config.entity.LocalConfigItem;
import nl.raldarel.bics2.config.persistence.access.CMUpdateException;
import nl.raldarel.bics2.config.persistence.access.IConfigDataExtFacade;
import nl.raldarel.bics2.config.persistence.dao.ConfigItemDao;
import nl.raldarel.bics2.config.persistence.dao.GlobalConfigItemDao;
import nl.raldarel.bics2.config.persistence.dao.LocalConfigItemDao;
import nl.raldarel.bics2.config.support.GlobalConfigConvertor;
import nl.raldarel.bics2.config.support.LocalConfigConvertor;
import nl.raldarel.bics2.config.update.CMLocalConfig;
import nl.raldarel.bics2.config.xml.Configuration;
import nl.raldarel.bics2.config.xml.ItemType;

public final class ConfigDataExtFacade implements IConfigDataExtFacade {

	private final GlobalConfigItemDao globalConfigItemDao;
	private final LocalConfigItemDao localConfigItemDao;

	public ConfigDataExtFacade(IDataTx dataTx) {
		this.globalConfigItemDao = new GlobalConfigItemDao(dataTx);
		this.localConfigItemDao = new LocalConfigItemDao(dataTx);
	}

	@Override
	public <T extends IGlobalConfig> T getGlobalConfig(Class<T> configType) {
		// The same lenient convertor builds the result and later turns it back into the items that
		// are written.
		final GlobalConfigConvertor globalConfigConvertor = GlobalConfigConvertor.createLenient();

		final ConfigDefinition<T> cd = ConfigDefinition.lookup(configType);
		final List<GlobalConfigItem> items = globalConfigItemDao.byGroupId(cd.getGroupId());

		final T result = globalConfigConvertor.fromItems(configType, items);

		// Example: a group with 5 defined fields but only 3 stored rows is incomplete, so the
		// items derived from result are saved, inserting any tags that were not stored yet.
		if (!isComplete(cd, items)) {
			saveGlobalConfig(result, globalConfigConvertor);
		}

		return result;
	}

	<T extends IGlobalConfig> void saveGlobalConfig(T result, GlobalConfigConvertor globalConfigConvertor) {
		final List<GlobalConfigItem> defaults = globalConfigConvertor.toItems(result);
		save(globalConfigItemDao, ConfigDefinition.getGroupId(result), defaults);
	}

	@Override
	public <T extends ILocalConfig> T getLocalConfig(Class<T> configType) {
		final LocalConfigConvertor localConfigConvertor = new LocalConfigConvertor();

		final ConfigDefinition<T> cd = ConfigDefinition.lookup(configType);
		final List<LocalConfigItem> items = localConfigItemDao.byGroupId(cd.getGroupId());

		final T result = localConfigConvertor.fromItems(configType, items);

		if (!isComplete(cd, items)) {
			saveLocalConfig(result);
		}

		return result;
	}

	/**
	 * Also used by updateGlobalConfig to store the version; the group's stored rows are reconciled
	 * with the items derived from configType.
	 */
	public void saveLocalConfig(ILocalConfig configType) {
		final LocalConfigConvertor localConfigConvertor = new LocalConfigConvertor();
		final List<LocalConfigItem> updateItems = localConfigConvertor.toItems(configType);
		save(localConfigItemDao, ConfigDefinition.getGroupId(configType), updateItems);
	}

	/**
	 * Each updated item either copies its value onto the stored row with the same tag or is saved
	 * as new. Matched rows are removed from currentItems, so a second updated item with an already
	 * matched tag is saved as another row.
	 */
	private static <T extends ConfigItem> void save(ConfigItemDao<T> configItemDao, String groupId, Iterable<T> updatedItems) {
		final List<T> currentItems = configItemDao.byGroupId(groupId);

		for (final T item : updatedItems) {
			final T currentItem = removeFromList(currentItems, item);
			if (currentItem == null) {
				configItemDao.save(item);
			} else {
				currentItem.setValue(item.getValue());
				// no need to do a save because the entity is managed
			}
		}

		// Whatever remains had no counterpart in updatedItems, such as obsolete tags, and is
		// deleted in one call.
		configItemDao.delete(currentItems);
	}

	/**
	 * Removes and returns the first element whose tag equals item's tag, or returns null; save
	 * relies on this removal to know which rows are left over.
	 */
	private static <T extends ConfigItem> T removeFromList(List<T> items, T item) {
		for (final Iterator<T> iter = items.iterator(); iter.hasNext();) {
			final T value = iter.next();
			if (value.getTag().equals(item.getTag())) {
				iter.remove();
				return value;
			}
		}
		return null;
	}

	/**
	 * Example: 4 defined fields and 5 stored rows count as incomplete, so the read methods rewrite
	 * the group, and save deletes the extra row if the convertor does not produce its tag.
	 */
	private static boolean isComplete(ConfigDefinition<?> cd, List<? extends ConfigItem> items) {
		// do not depend on detailed configuration of defaults, check only for presence
		// items.size() may also be larger than countAllFields if there are obsolete items
		return items.size() == cd.countAllFields();
	}

	/**
	 * Items are grouped by the text before the first dot of their tag, so "mail.host" and
	 * "mail.port" both go under "mail". An IllegalArgumentException becomes a CMUpdateException,
	 * and groups handled before the failure have already been passed to save. The version is
	 * written only after all groups are processed.
	 */
	@Override
	public void updateGlobalConfig(String versionNumber, Configuration configuration) throws CMUpdateException {
		try {
			final Multimap<String, GlobalConfigItem> multimap = ArrayListMultimap.create();
			for (final ItemType item : configuration.getItem()) {
				final String groupId = getGroupId(item.getTag());
				multimap.put(groupId, createGlobalConfigItem(item));
			}

			// Each group is saved as a whole, so that group's stored rows missing from the update
			// are deleted; groups absent from the update stay untouched.
			for (final String groupId : multimap.keySet()) {
				final Collection<GlobalConfigItem> configItems = multimap.get(groupId);
				saveGlobalConfigItems(groupId, configItems);
			}
		} catch (IllegalArgumentException e) {
			throw new CMUpdateException(e);
		}

		final CMLocalConfig localConfig = getLocalConfig(CMLocalConfig.class);
		localConfig.setCurrentConfigVersion(versionNumber);
		saveLocalConfig(localConfig);
	}

	private void saveGlobalConfigItems(String groupId, Collection<GlobalConfigItem> configItems) {
		final ConfigDefinition<?> def = ConfigDefinition.lookup(IGlobalConfig.class, groupId);
		final Class<? extends IGlobalConfig> clazz = def.getNativeClass().asSubclass(IGlobalConfig.class);

		// will give an IllegalArgumentException if one of the items is invalid
		GlobalConfigConvertor.createStrict().fromItems(clazz, configItems);

		// Saving happens only after strict conversion of the whole group succeeded; the converted
		// object is discarded and serves only as validation.
		save(globalConfigItemDao, groupId, configItems);
	}

	/**
	 * Example: "mail.smtp.host" yields "mail"; a tag without any dot is rejected.
	 */
	private static String getGroupId(String tag) throws CMUpdateException {
		final int pos = tag.indexOf(".");
		if (pos == -1) {
			throw new CMUpdateException("Illegal tag: " + tag);
		}
		return tag.substring(0, pos);
	}

	/**
	 * Tag and type must be non-empty; the type name is resolved through EConfigValueType.valueOf.
	 */
	private static GlobalConfigItem createGlobalConfigItem(ItemType item) throws CMUpdateException {
		if (Strings.isNullOrEmpty(item.getTag())) {
			throw new CMUpdateException("Tag is missing");
		}
		if (Strings.isNullOrEmpty(item.getType())) {
			throw new CMUpdateException("Type is missing");
		}

		final EConfigValueType type = EConfigValueType.valueOf(item.getType());
		if (type == null) {
			throw new CMUpdateException("Unknown config value type: " + item.getType());
		}

		return new GlobalConfigItem(item.getTag(), item.getValue(), type);
	}

	/**
	 * Passing "%" makes byGroupId normalize to the empty prefix, so the query is bound to "%"
	 * alone and all local items are returned, flattened to tag, value and type.
	 */
	public List<FlatConfigItem> getFlatLocalConfigItems() {
		final List<FlatConfigItem> flatItems = new ArrayList<FlatConfigItem>();
		final List<LocalConfigItem> items = localConfigItemDao.byGroupId("%");
		for (final LocalConfigItem item : items) {
			flatItems.add(new FlatConfigItem(item.getTag(), item.getValue(), item.getValueType()));
		}
		return flatItems;
	}

	/**
	 * Upserts by exact tag: existing rows get the new value on the managed entity, unknown tags
	 * are saved as new rows, and, unlike save, no rows are deleted.
	 */
	public void updateFlatLocalConfigItems(List<FlatConfigItem> flatItems) {
		for (final FlatConfigItem flatItem : flatItems) {
			final LocalConfigItem currentItem = localConfigItemDao.byTag(flatItem.getTag());
			if (currentItem != null) {
				currentItem.setValue(flatItem.getValue());
			} else {
				localConfigItemDao.save(new LocalConfigItem(flatItem.getTag(), flatItem.getValue(), flatItem.getValueType()));
			}
		}
	}
}

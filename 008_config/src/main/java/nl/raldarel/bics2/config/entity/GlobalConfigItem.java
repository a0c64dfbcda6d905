package nl.raldarel.bics2.config.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

import nl.raldarel.bics2.common.access.config.type.EConfigValueType;

/** This class represents an entity of Global Configuration Item. */
@Entity
@Table(uniqueConstraints = @UniqueConstraint(columnNames = { "tag" }))
@NamedQuery(name = "GlobalConfigItemDao.getByGroupIdQuery",
        query = "from GlobalConfigItem gci where gci.tag like :groupId")
public class GlobalConfigItem extends ConfigItem {

    /** {@inheritDoc}.
     * @see ConfigItem#ConfigItem(String, String, EConfigValueType)*/
    public GlobalConfigItem(String tag, String value, EConfigValueType valueType) {
        // The tag must be unique among global items, because the table has a unique constraint on
        // it. getByGroupIdQuery uses "like", so callers put any wildcard into groupId.
        super(tag, value, valueType);
    }

    /* No-argument constructor required by JPA.
     */
    private GlobalConfigItem() {
    }
}

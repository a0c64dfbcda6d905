package nl.raldarel.bics2.config.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

import nl.raldarel.bics2.common.access.config.type.EConfigValueType;

/** This class represents an entity of Local Configuration Item. */
@Entity
@Table(uniqueConstraints = @UniqueConstraint(columnNames = { "tag" }))
@NamedQuery(name = "LocalConfigItemDao.getByGroupIdQuery",
        query = "from LocalConfigItem lci where lci.tag like :groupId")
public class LocalConfigItem extends ConfigItem {

    /** {@inheritDoc}.
     * @see ConfigItem#ConfigItem(String, String, EConfigValueType)*/
    public LocalConfigItem(String tag, String value, EConfigValueType valueType) {
        // The tag must be unique among local items, because the table has a unique constraint on
        // it. getByGroupIdQuery uses "like", so callers supply the wildcard.
        super(tag, value, valueType);
    }

    /* No-argument constructor required by JPA.
     */
    private LocalConfigItem() {
    }
}

package nl.raldarel.bics2.config.entity;

import com.google.common.base.MoreObjects;

import jakarta.persistence.Column;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Lob;
import jakarta.persistence.MappedSuperclass;

import nl.raldarel.bics2.common.access.config.type.EConfigValueType;
import nl.raldarel.bics2.common.entity.BaseEntity;

/** Super class for any item.*/
@MappedSuperclass
public abstract class ConfigItem extends BaseEntity {

    /**{@link IGlobalConfig} and/or {@link ILocalConfig} tag. eg: "bics2.common.comm.hostname". */
    @Column(nullable = false)
    private String tag;

    /** {@link EConfigValueType}. */
    @Enumerated(EnumType.STRING)
    @Column(nullable = false)
    private EConfigValueType valueType;

    /** The value of the configuration. eg: "localhost" or  "127.0.0.1".*/
    @Lob
    @Column
    private String value;

    /** Public no-argument constructor is required by JPA, though it is only used here by subclasses.
     */
    public ConfigItem() {
    }

    /**Constructor of config item.
     * @param tag Tag of the item.
     * @param value Value of the item.
     * @param valueType EConfigValueType of the item.
     */
    public ConfigItem(String tag, String value, EConfigValueType valueType) {
        // Nulls are not rejected here. Only the column mappings mark tag and valueType as
        // non-null.
        this.tag = tag;
        this.value = value;
        this.valueType = valueType;
    }

    /** Returns the Tag value.*/
    public String getTag() {
        return tag;
    }
    /** Sets the Tag value.*/
    public void setTag(String tag) {
        this.tag = tag;
    }

    /** Returns the ValueType value.*/
    public EConfigValueType getValueType() {
        return valueType;
    }
    /** Sets the valueType.*/
    public void setValueType(EConfigValueType valueType) {
        this.valueType = valueType;
    }

    /** Returns the value.*/
    public String getValue() {
        return value;
    }
    /** Sets the value.*/
    public void setValue(String value) {
        // The value may be null, because its column is nullable, unlike tag and valueType.
        this.value = value;
    }

    /**
     * This is final so that every subclass prints the same three fields.
     */
    @Override
    public final String toString() {
        // The value is a @Lob and may be long, and all of it goes into the string.
        return MoreObjects.toStringHelper(this)
                .add("tag", tag)
                .add("value", value)
                .add("valueType", valueType)
                .toString();
    }
}

/*
 * Immutable holder of one config item in flat form: its tag, its value as text and its value type.
 */
package nl.raldarel.bics2.common.access.config.type;

/**
 * A config item as tag, text value and value type, without its group class.
 */
public final class FlatConfigItem {

    private final String tag;
    /**
     * Kept as text whatever the type; valueType tells how to read it.
     */
    private final String value;
    private final EConfigValueType valueType;

    public FlatConfigItem(final String tag, final String value, final EConfigValueType valueType) {
        this.tag = tag;
        this.value = value;
        this.valueType = valueType;
    }

    public String getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }

    public EConfigValueType getValueType() {
        return valueType;
    }
}

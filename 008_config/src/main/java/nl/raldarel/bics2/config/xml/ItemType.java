/*
 * JAXB binding of one configuration item, read and written as Tag, Value, Type. Unlike the other
 * bindings it has setters, so items can also be built in code.
 */
package nl.raldarel.bics2.config.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * One config item: tag {@code group.field[.sub]}, value as text and the name of its EConfigValueType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ItemType", propOrder = {"tag", "value", "type"})
public class ItemType {

    @XmlElement(name = "Tag", required = true)
    protected String tag;
    // Optional: with no Value element this stays null, a case that ConfigDataTest expects the
    // import to refuse for a DURATION item.
    @XmlElement(name = "Value")
    protected String value;
    @XmlElement(name = "Type", required = true)
    protected String type;

    public String getTag() {
        return tag;
    }

    public void setTag(String value) {
        this.tag = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }
}

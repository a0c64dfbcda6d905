/*
 * JAXB root of a global configuration file, holding its Item elements in document order.
 */
package nl.raldarel.bics2.config.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * A global configuration: a list of config items (config_v1.1.xsd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"item"})
@XmlRootElement(name = "Configuration")
public class Configuration {

    @XmlElement(name = "Item")
    protected List<ItemType> item;

    /**
     * @return live list of the items, never null
     */
    public List<ItemType> getItem() {
        // Created lazily, so an empty file and a new object both give an empty list that callers
        // can add to.
        if (item == null) {
            item = new ArrayList<>();
        }
        return item;
    }
}

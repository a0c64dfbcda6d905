/*
 * JAXB binding of a configuration version: a required Label and a required File, the location kept
 * as a plain string and read only through getters.
 */
package nl.raldarel.bics2.config.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * A configuration version: its label and the URL of its {@link Configuration} file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConfigurationVersionType", propOrder = {"label", "file"})
public class ConfigurationVersionType {

    @XmlElement(name = "Label", required = true)
    protected String label;
    @XmlElement(name = "File", required = true)
    protected String file;

    public String getLabel() {
        return label;
    }

    public String getFile() {
        return file;
    }
}

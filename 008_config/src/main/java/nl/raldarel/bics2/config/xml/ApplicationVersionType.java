/*
 * JAXB binding of one application version entry, with Label and then ConfigurationVersion, both
 * required. With field access JAXB fills the protected fields directly, so only getters exist.
 */
package nl.raldarel.bics2.config.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * An application release (label = release number) and the configuration version that goes with it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApplicationVersionType", propOrder = {"label", "configurationVersion"})
public class ApplicationVersionType {

    @XmlElement(name = "Label", required = true)
    protected String label;
    @XmlElement(name = "ConfigurationVersion", required = true)
    protected ConfigurationVersionType configurationVersion;

    public String getLabel() {
        return label;
    }

    public ConfigurationVersionType getConfigurationVersion() {
        return configurationVersion;
    }
}

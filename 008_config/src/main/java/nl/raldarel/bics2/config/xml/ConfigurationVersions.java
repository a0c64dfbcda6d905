/*
 * JAXB root of the versions file, listing ApplicationVersion entries in document order; each entry
 * pairs an application release with the configuration version that belongs to it.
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
 * The configuration version per application version (config_versie_v1.1.xsd).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"applicationVersion"})
@XmlRootElement(name = "ConfigurationVersions")
public class ConfigurationVersions {

    @XmlElement(name = "ApplicationVersion")
    protected List<ApplicationVersionType> applicationVersion;

    /**
     * @return live list of the application versions, never null
     */
    public List<ApplicationVersionType> getApplicationVersion() {
        // Created lazily, so a file with no entries still gives an empty list.
        if (applicationVersion == null) {
            applicationVersion = new ArrayList<>();
        }
        return applicationVersion;
    }
}

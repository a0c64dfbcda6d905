package nl.raldarel.bics2.applic.soapservice;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly, so the getters play no part in marshalling. version and
 * updateAvailable are required elements; updateVersion may be absent, for example when no update
 * exists.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AMVersionContainer")
public final class AMVersionContainer {
    /** Version string for this container. */
    @XmlElement(name = "version", required = true)
    private String version;

    /** Indicate of new version is available for this container. */
    @XmlElement(name = "updateAvailable", required = true)
    private boolean updateAvailable;

    /** Version string for a new version of this container. */
    @XmlElement(name = "updateVersion", required = false)
    private String updateVersion;

    public AMVersionContainer() {
        // Default constructor for JAXB
    }

    public AMVersionContainer(String version, boolean updateAvailable, String updateVersion) {
        this.version = version;
        this.updateAvailable = updateAvailable;
        this.updateVersion = updateVersion;
    }

    public String getVersion() {
        return version;
    }

    public boolean isUpdateAvailable() {
        return updateAvailable;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }
}

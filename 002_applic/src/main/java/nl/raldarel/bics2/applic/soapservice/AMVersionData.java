/*
 * JAXB-bound pair of AMVersionContainer values, one for the application software and one for the
 * reference data, both marked as required elements.
 */
package nl.raldarel.bics2.applic.soapservice;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AMVersionData")
public final class AMVersionData {
    /** Version data of the application software. */
    @XmlElement(name = "software", required = true)
    private AMVersionContainer software;

    /** Version data of the reference data. */
    @XmlElement(name = "referenceData", required = true)
    private AMVersionContainer referenceData;

    public AMVersionData() {
        // Empty constructor for JAXB
    }

    /**
     * The first argument is stored as software despite its parameter name, so pass software first,
     * then reference data.
     */
    public AMVersionData(AMVersionContainer version, AMVersionContainer referenceData) {
        this.software = version;
        this.referenceData = referenceData;
    }

    public AMVersionContainer getSoftware() {
        return software;
    }

    public AMVersionContainer getReferenceData() {
        return referenceData;
    }
}

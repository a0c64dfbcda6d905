/*
 * A pair of an id and its code-list type, used for the vessel in the PAXLST transport details and
 * for the hold in a goods placement; both elements are required and written in propOrder sequence.
 */
package nl.raldarel.bics2.xml.erinot13;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Identification of a vessel, a barge or a hold: the id and the code list it is taken from.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VesselType", propOrder = {
    "vesselId",
    "vesselIdType"
})
public class VesselType {

    // Neither setter validates; a null leaves its required element out.
    @XmlElement(name = "VesselId", required = true)
    protected String vesselId;
    @XmlElement(name = "VesselIdType", required = true)
    protected String vesselIdType;

    public void setVesselId(String value) {
        this.vesselId = value;
    }

    public void setVesselIdType(String value) {
        this.vesselIdType = value;
    }

}

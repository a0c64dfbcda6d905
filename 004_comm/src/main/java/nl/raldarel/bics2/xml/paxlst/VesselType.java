/*
 * JAXB binding of VesselType: two required text elements, the vessel id followed by the kind of
 * id, set through setters and written in that order.
 */
package nl.raldarel.bics2.xml.paxlst;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Identification of the vessel: the id and the code list it is taken from.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VesselType", propOrder = {
    "vesselId",
    "vesselIDType"
})
public class VesselType {

    @XmlElement(name = "VesselId", required = true)
    protected String vesselId;
    // The element name keeps the upper-case ID, unlike VesselId above; the name must match the
    // schema exactly.
    @XmlElement(name = "VesselIDType", required = true)
    protected String vesselIDType;

    public void setVesselId(String value) {
        this.vesselId = value;
    }

    public void setVesselIDType(String value) {
        this.vesselIDType = value;
    }

}

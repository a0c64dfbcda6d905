/*
 * Identifies a vessel by an id and the kind of that id, with an optional MMSI, bound to XML
 * through the fields; SplitGoodsPlacementType uses it as its placement.
 */
package nl.raldarel.bics2.xml.erinot14;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VesselType", propOrder = {
    "vesselId",
    "vesselIdType",
    "mmsi"
})
public class VesselType {

    @XmlElement(name = "VesselId", required = true)
    protected String vesselId;
    @XmlElement(name = "VesselIdType", required = true)
    protected String vesselIdType;
    @XmlElement(name = "MMSI")
    protected String mmsi;

    public String getVesselId() {
        return vesselId;
    }

    public void setVesselId(String value) {
        this.vesselId = value;
    }

    public String getVesselIdType() {
        return vesselIdType;
    }

    public void setVesselIdType(String value) {
        this.vesselIdType = value;
    }

    // With field access, JAXB binds the mmsi field directly, so the getMMSI accessor naming has no
    // effect on the XML.
    public String getMMSI() {
        return mmsi;
    }

    public void setMMSI(String value) {
        this.mmsi = value;
    }

}

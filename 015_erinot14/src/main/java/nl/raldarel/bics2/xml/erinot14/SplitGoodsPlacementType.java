/*
 * Describes one portion of split goods: the vessel it is placed on, which reuses VesselType, plus
 * its weight, net weight and volume, bound to XML through the fields.
 */
package nl.raldarel.bics2.xml.erinot14;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigInteger;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SplitGoodsPlacementType", propOrder = {
    "placement",
    "weight",
    "netWeight",
    "volume"
})
public class SplitGoodsPlacementType {

    // Required, and written as a nested VesselType under the Placement element.
    @XmlElement(name = "Placement", required = true)
    protected VesselType placement;
    // Primitive int, so a missing Weight reads as 0 and is always written; NetWeight uses
    // BigInteger and Volume a nullable Integer, so those two can be absent.
    @XmlElement(name = "Weight")
    @XmlSchemaType(name = "integer")
    protected int weight;
    @XmlElement(name = "NetWeight")
    protected BigInteger netWeight;
    @XmlElement(name = "Volume")
    @XmlSchemaType(name = "integer")
    protected Integer volume;

    public VesselType getPlacement() {
        return placement;
    }

    public void setPlacement(VesselType value) {
        this.placement = value;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int value) {
        this.weight = value;
    }

    public BigInteger getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(BigInteger value) {
        this.netWeight = value;
    }

    public Integer getVolume() {
        return volume;
    }

    public void setVolume(Integer value) {
        this.volume = value;
    }

}

/*
 * Placement of part of a good in one hold, bound for marshalling through field access and filled
 * through setters only.
 */
package nl.raldarel.bics2.xml.erinot13;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * The hold a good is placed in, with its weight in kg and volume in m3.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SplitGoodsPlacementType", propOrder = {
    "placement",
    "weight",
    "volume"
})
public class SplitGoodsPlacementType {

    @XmlElement(name = "Placement", required = true)
    protected VesselType placement;
    // Primitive, so the element is always written.
    @XmlElement(name = "Weight")
    @XmlSchemaType(name = "integer")
    protected int weight;
    // A boxed Integer, unlike weight, so a null volume drops the element.
    @XmlElement(name = "Volume")
    @XmlSchemaType(name = "integer")
    protected Integer volume;

    public void setPlacement(VesselType value) {
        this.placement = value;
    }

    // If this setter is never called, weight stays 0 and is written as a Weight of 0, which can't
    // be told apart from a real zero.
    public void setWeight(int value) {
        this.weight = value;
    }

    public void setVolume(Integer value) {
        this.volume = value;
    }

}

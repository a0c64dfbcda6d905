/*
 * Size data for a convoy or barge. Each of the five fields is an optional boxed Integer, written
 * in propOrder sequence.
 */
package nl.raldarel.bics2.xml.erinot13;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Dimensions of a convoy or a barge. Lengths are in cm, tonnage in tonnes; a null value leaves the
 * element out.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransportDimensionsType", propOrder = {
    "length",
    "width",
    "draught",
    "airdraft",
    "tonnage"
})
public class TransportDimensionsType {

    // The Java field holds only the int range, while the schema type integer is unbounded, so
    // values past about 2.1 billion can't be carried; for a length in cm, 11000 means 110 m.
    @XmlElement(name = "Length")
    @XmlSchemaType(name = "integer")
    protected Integer length;
    @XmlElement(name = "Width")
    @XmlSchemaType(name = "integer")
    protected Integer width;
    @XmlElement(name = "Draught")
    @XmlSchemaType(name = "integer")
    protected Integer draught;
    @XmlElement(name = "Airdraft")
    @XmlSchemaType(name = "integer")
    protected Integer airdraft;
    @XmlElement(name = "Tonnage")
    @XmlSchemaType(name = "integer")
    protected Integer tonnage;

    public void setLength(Integer value) {
        this.length = value;
    }

    public void setWidth(Integer value) {
        this.width = value;
    }

    public void setDraught(Integer value) {
        this.draught = value;
    }

    public void setAirdraft(Integer value) {
        this.airdraft = value;
    }

    // Whole tonnes only; a fractional tonnage has to be rounded by the caller before it is set.
    public void setTonnage(Integer value) {
        this.tonnage = value;
    }

}

/*
 * JAXB binding of one container stowage entry, written in propOrder order: the required
 * identification code, then the optional type and location, then the weight and three optional
 * integer measures. A caller fills it through the setters, and JAXB reads the fields directly.
 * Integer fields left null are left out of the XML. The int weight is always written, as 0 if it
 * was never set.
 */
package nl.raldarel.bics2.xml.erinot13;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * A container (or a tank, code "NA") holding a good, with where it is stowed and its weights.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContainerStowageType", propOrder = {
    "containerIdentificationCode",
    "containerType",
    "stowageLocation",
    "weight",
    "volume",
    "verifiedGrossMass",
    "estimatedGrossWeight"
})
public class ContainerStowageType {

    // required = true marks the schema only; setContainerIdentificationCode accepts null, and
    // nothing here checks the code's format.
    @XmlElement(name = "ContainerIdentificationCode", required = true)
    protected String containerIdentificationCode;
    @XmlElement(name = "ContainerType")
    protected String containerType;
    @XmlElement(name = "StowageLocation")
    protected String stowageLocation;
    // Primitive, so the element is always written.
    @XmlElement(name = "Weight")
    @XmlSchemaType(name = "integer")
    protected int weight;
    // Integer rather than int, so null means the element is absent; @XmlSchemaType declares
    // xs:integer while the Java value stays a 32-bit int.
    @XmlElement(name = "Volume")
    @XmlSchemaType(name = "integer")
    protected Integer volume;
    @XmlElement(name = "VerifiedGrossMass")
    @XmlSchemaType(name = "integer")
    protected Integer verifiedGrossMass;
    @XmlElement(name = "EstimatedGrossWeight")
    @XmlSchemaType(name = "integer")
    protected Integer estimatedGrossWeight;

    public void setContainerIdentificationCode(String value) {
        this.containerIdentificationCode = value;
    }

    public void setContainerType(String value) {
        this.containerType = value;
    }

    public void setStowageLocation(String value) {
        this.stowageLocation = value;
    }

    // There is no unset state for weight: an entry never given a weight is sent as
    // <Weight>0</Weight>.
    public void setWeight(int value) {
        this.weight = value;
    }

    public void setVolume(Integer value) {
        this.volume = value;
    }

    public void setVerifiedGrossMass(Integer value) {
        this.verifiedGrossMass = value;
    }

    public void setEstimatedGrossWeight(Integer value) {
        this.estimatedGrossWeight = value;
    }

}

/*
 * Describes one container's identification, type, stowage spot and measured quantities for XML
 * binding, with JAXB reading and writing the fields directly in propOrder order. Only the
 * identification code is required; every other element may be absent. Weight is a primitive int
 * while the other numbers are nullable Integer, so an absent value is handled differently across
 * the quantities.
 */
package nl.raldarel.bics2.xml.erinot14;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContainerStowageType", propOrder = {
    "containerIdentificationCode",
    "containerType",
    "stowageLocation",
    "weight",
    "netWeight",
    "volume",
    "verifiedGrossMass",
    "estimatedGrossWeight",
    "inertGas"
})
public class ContainerStowageType {

    @XmlElement(name = "ContainerIdentificationCode", required = true)
    protected String containerIdentificationCode;
    @XmlElement(name = "ContainerType")
    protected String containerType;
    @XmlElement(name = "StowageLocation")
    protected String stowageLocation;
    // Primitive int, so an absent Weight element leaves 0 after unmarshalling and a 0 is always
    // written on marshalling; a missing weight and a zero weight cannot be told apart.
    @XmlElement(name = "Weight")
    @XmlSchemaType(name = "integer")
    protected int weight;
    // Nullable: left null when NetWeight is absent, and a null value is left out of the XML rather
    // than written as 0.
    @XmlElement(name = "NetWeight")
    @XmlSchemaType(name = "integer")
    protected Integer netWeight;
    @XmlElement(name = "Volume")
    @XmlSchemaType(name = "integer")
    protected Integer volume;
    // Kept as its own element beside Weight and EstimatedGrossWeight; each is set on its own, with
    // no check between them.
    @XmlElement(name = "VerifiedGrossMass")
    @XmlSchemaType(name = "integer")
    protected Integer verifiedGrossMass;
    @XmlElement(name = "EstimatedGrossWeight")
    @XmlSchemaType(name = "integer")
    protected Integer estimatedGrossWeight;
    // Boxed Boolean, so isInertGas can return null when the element was absent, which is distinct
    // from false.
    @XmlElement(name = "InertGas")
    protected Boolean inertGas;

    public String getContainerIdentificationCode() {
        return containerIdentificationCode;
    }

    public void setContainerIdentificationCode(String value) {
        this.containerIdentificationCode = value;
    }

    public String getContainerType() {
        return containerType;
    }

    public void setContainerType(String value) {
        this.containerType = value;
    }

    public String getStowageLocation() {
        return stowageLocation;
    }

    public void setStowageLocation(String value) {
        this.stowageLocation = value;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int value) {
        this.weight = value;
    }

    public Integer getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(Integer value) {
        this.netWeight = value;
    }

    public Integer getVolume() {
        return volume;
    }

    public void setVolume(Integer value) {
        this.volume = value;
    }

    public Integer getVerifiedGrossMass() {
        return verifiedGrossMass;
    }

    public void setVerifiedGrossMass(Integer value) {
        this.verifiedGrossMass = value;
    }

    public Integer getEstimatedGrossWeight() {
        return estimatedGrossWeight;
    }

    public void setEstimatedGrossWeight(Integer value) {
        this.estimatedGrossWeight = value;
    }

    public Boolean isInertGas() {
        return inertGas;
    }

    public void setInertGas(Boolean value) {
        this.inertGas = value;
    }

}

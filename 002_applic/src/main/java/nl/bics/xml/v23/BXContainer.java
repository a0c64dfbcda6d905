/*
 * Holds the container record of one good as JAXB binds it, with direct field access and the
 * element order of propOrder. Id and type are required; every other member is optional and is left
 * out of the XML while null.
 */
package nl.bics.xml.v23;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * The container (or, with id "NA", the tank) a good is carried in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BXContainer", propOrder = {"containerId", "containerType", "containerTypeName", "stowageLocation",
    "grossWeight", "grossWeightAccuracy"})
public class BXContainer {

    // Plain text, so the "NA" case from the class comment is just a value of this field and has to
    // be tested with equals.
    @XmlElement(name = "ContainerId", required = true)
    protected String containerId;
    @XmlElement(name = "ContainerType", required = true)
    protected String containerType;
    @XmlElement(name = "ContainerTypeName")
    protected String containerTypeName;
    @XmlElement(name = "StowageLocation")
    protected String stowageLocation;
    // Integer rather than int lets an unknown weight stay null and be omitted, instead of being
    // written as 0.
    @XmlElement(name = "GrossWeight")
    protected Integer grossWeight;
    @XmlElement(name = "GrossWeightAccuracy")
    protected String grossWeightAccuracy;

    public String getContainerId() { return containerId; }

    public void setContainerId(String value) { this.containerId = value; }

    public String getContainerType() { return containerType; }

    public void setContainerType(String value) { this.containerType = value; }

    public void setContainerTypeName(String value) { this.containerTypeName = value; }

    public String getStowageLocation() { return stowageLocation; }

    public void setStowageLocation(String value) { this.stowageLocation = value; }

    public Integer getGrossWeight() { return grossWeight; }

    public void setGrossWeight(Integer value) { this.grossWeight = value; }

    public String getGrossWeightAccuracy() { return grossWeightAccuracy; }

    public void setGrossWeightAccuracy(String value) { this.grossWeightAccuracy = value; }
}

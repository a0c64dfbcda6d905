/*
 * JAXB value type pairing a required LocationCode element with an optional LocationName element,
 * written in that order. It is shared by persons, loading and discharge places and route points.
 */
package nl.bics.xml.v23;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * A location: its code (read on import) and its name (written for the reader only).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocationType", propOrder = {"locationCode", "locationName"})
public class LocationType {

    // Required in the schema, so any Location element should carry a code.
    @XmlElement(name = "LocationCode", required = true)
    protected String locationCode;
    @XmlElement(name = "LocationName")
    protected String locationName;

    public String getLocationCode() { return locationCode; }

    public void setLocationCode(String value) { this.locationCode = value; }

    public void setLocationName(String value) { this.locationName = value; }
}

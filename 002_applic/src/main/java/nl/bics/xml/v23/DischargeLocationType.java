/*
 * JAXB value type for a discharge place and time: a required nested LocationType, then an optional
 * time. The time is a ZonedDateTime converted by ZonedDateTimeXmlAdapter, because JAXB has no
 * mapping of its own for java.time types.
 */
package nl.bics.xml.v23;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.time.ZonedDateTime;

import nl.raldarel.bics2.jax.ZonedDateTimeXmlAdapter;

/**
 * Where and when a consignment is discharged.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DischargeLocationType", propOrder = {"location", "dischargeTime"})
public class DischargeLocationType {

    @XmlElement(name = "Location", required = true)
    protected LocationType location;
    // While this is null, DischargeTime is omitted, so a location can be sent without a time.
    @XmlElement(name = "DischargeTime")
    @XmlJavaTypeAdapter(ZonedDateTimeXmlAdapter.class)
    protected ZonedDateTime dischargeTime;

    public LocationType getLocation() { return location; }

    public void setLocation(LocationType value) { this.location = value; }

    public ZonedDateTime getDischargeTime() { return dischargeTime; }

    public void setDischargeTime(ZonedDateTime value) { this.dischargeTime = value; }
}

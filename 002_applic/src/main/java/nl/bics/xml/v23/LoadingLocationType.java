/*
 * JAXB value type for a loading place and time, laid out like the discharge type: a required
 * LocationType, then an optional LoadingTime. The time is converted by ZonedDateTimeXmlAdapter,
 * which keeps its zone in the text.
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
 * Where and when a consignment is loaded.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoadingLocationType", propOrder = {"location", "loadingTime"})
public class LoadingLocationType {

    @XmlElement(name = "Location", required = true)
    protected LocationType location;
    // A null time only drops the LoadingTime element; the Location stays.
    @XmlElement(name = "LoadingTime")
    @XmlJavaTypeAdapter(ZonedDateTimeXmlAdapter.class)
    protected ZonedDateTime loadingTime;

    public LocationType getLocation() { return location; }

    public void setLocation(LocationType value) { this.location = value; }

    public ZonedDateTime getLoadingTime() { return loadingTime; }

    public void setLoadingTime(ZonedDateTime value) { this.loadingTime = value; }
}

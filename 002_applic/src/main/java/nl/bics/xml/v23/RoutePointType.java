/*
 * JAXB value type for one route point: a required LocationType, then optional ETA and ETD times.
 * Unlike the other time fields in this package, these use XMLGregorianCalendar with an explicit
 * dateTime schema type instead of a java.time adapter. Values are therefore normally built with
 * javax.xml.datatype.DatatypeFactory.
 */
package nl.bics.xml.v23;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A point of the route (origin, passage point, waypoint or destination) with its expected times.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RoutePointType", propOrder = {"location", "eta", "etd"})
public class RoutePointType {

    @XmlElement(name = "Location", required = true)
    protected LocationType location;
    // While this is null, ETA is omitted; the written text carries whatever fields and time zone
    // the calendar holds.
    @XmlElement(name = "ETA")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar eta;
    @XmlElement(name = "ETD")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar etd;

    public LocationType getLocation() { return location; }

    public void setLocation(LocationType value) { this.location = value; }

    public XMLGregorianCalendar getETA() { return eta; }

    public void setETA(XMLGregorianCalendar value) { this.eta = value; }

    public XMLGregorianCalendar getETD() { return etd; }

    public void setETD(XMLGregorianCalendar value) { this.etd = value; }
}

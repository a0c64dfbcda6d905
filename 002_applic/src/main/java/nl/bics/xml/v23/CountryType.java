/*
 * JAXB value type pairing a required CountryCode element with an optional CountryName element,
 * written in that order; a null name is simply omitted.
 */
package nl.bics.xml.v23;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * A country: its code (read on import) and its name (written for the reader only).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CountryType", propOrder = {"countryCode", "countryName"})
public class CountryType {

    // Marked required in the schema, so a Nationality element should always carry a code.
    @XmlElement(name = "CountryCode", required = true)
    protected String countryCode;
    @XmlElement(name = "CountryName")
    protected String countryName;

    public String getCountryCode() { return countryCode; }

    public void setCountryCode(String value) { this.countryCode = value; }

    public void setCountryName(String value) { this.countryName = value; }
}

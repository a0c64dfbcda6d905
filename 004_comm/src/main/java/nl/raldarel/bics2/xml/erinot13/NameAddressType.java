/*
 * Name and address of one party, written by JAXB from the fields in propOrder sequence. Only
 * PartyFunction and PartyName are required. Each other field left null simply drops its element,
 * so a party can carry just a role and a name.
 */
package nl.raldarel.bics2.xml.erinot13;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * A party's name and address. PartyFunction tells the role of the party (sender, receiver, ...).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NameAddressType", propOrder = {
    "partyFunction",
    "partyId",
    "partyName",
    "street",
    "city",
    "postalCode",
    "country",
    "vatNumber"
})
public class NameAddressType {

    @XmlElement(name = "PartyFunction", required = true)
    protected String partyFunction;
    @XmlElement(name = "PartyId")
    protected String partyId;
    @XmlElement(name = "PartyName", required = true)
    protected String partyName;
    @XmlElement(name = "Street")
    protected String street;
    @XmlElement(name = "City")
    protected String city;
    @XmlElement(name = "PostalCode")
    protected String postalCode;
    @XmlElement(name = "Country")
    protected String country;
    // The field is vatNumber, but its setter is setVATNumber and its element VATNumber; the
    // element name comes from the annotation, not from the field name.
    @XmlElement(name = "VATNumber")
    protected String vatNumber;

    // Takes the role as free text; no check against allowed codes happens here.
    public void setPartyFunction(String value) {
        this.partyFunction = value;
    }

    public void setPartyId(String value) {
        this.partyId = value;
    }

    public void setPartyName(String value) {
        this.partyName = value;
    }

    public void setStreet(String value) {
        this.street = value;
    }

    public void setCity(String value) {
        this.city = value;
    }

    public void setPostalCode(String value) {
        this.postalCode = value;
    }

    public void setCountry(String value) {
        this.country = value;
    }

    public void setVATNumber(String value) {
        this.vatNumber = value;
    }

}

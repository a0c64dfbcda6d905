/*
 * JAXB-bound address record for an XML file format. Field access means JAXB reads and writes the
 * protected fields directly, and propOrder fixes the order in which the child elements appear when
 * marshalled. Only AddressId is marked required; every other element is optional and stays null
 * when absent. The date of birth passes through LocalDateXmlAdapter to become a LocalDate, the
 * country fields use CountryType, and Function is kept as a BigInteger.
 */
package nl.bics.xml.v23;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.math.BigInteger;
import java.time.LocalDate;

import nl.raldarel.bics2.jax.LocalDateXmlAdapter;

/**
 * An address (person or organisation), referred to elsewhere in the file by its AddressId.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BXAddress", propOrder = {"addressId", "identification", "familyName", "givenName", "gender",
    "organisation", "street", "postalCode", "city", "country", "nationality", "rank", "dateOfBirth", "placeOfBirth",
    "countryOfBirth", "ediMailbox", "eMail", "phone", "mobile", "fax", "vatNumber", "invoiceNumber", "function",
    "passport", "identityCard", "seamansBook"})
public class BXAddress {

    // Declared required, so a schema generated from this class marks the element mandatory, yet
    // unmarshalling without schema validation still leaves it null when it is missing. As a
    // BigInteger it has no size limit.
    @XmlElement(name = "AddressId", required = true)
    protected BigInteger addressId;
    @XmlElement(name = "Identification")
    protected String identification;
    @XmlElement(name = "FamilyName")
    protected String familyName;
    @XmlElement(name = "GivenName")
    protected String givenName;
    @XmlElement(name = "Gender")
    protected String gender;
    @XmlElement(name = "Organisation")
    protected String organisation;
    @XmlElement(name = "Street")
    protected String street;
    @XmlElement(name = "PostalCode")
    protected String postalCode;
    @XmlElement(name = "City")
    protected String city;
    // Country, Nationality and CountryOfBirth all use CountryType, so a value must map to that
    // type to unmarshal.
    @XmlElement(name = "Country")
    protected CountryType country;
    @XmlElement(name = "Nationality")
    protected CountryType nationality;
    @XmlElement(name = "Rank")
    protected String rank;
    // LocalDateXmlAdapter converts between the element's text and a LocalDate, so the accepted
    // text format is whatever that adapter parses.
    @XmlElement(name = "DateOfBirth")
    @XmlJavaTypeAdapter(LocalDateXmlAdapter.class)
    protected LocalDate dateOfBirth;
    @XmlElement(name = "PlaceOfBirth")
    protected String placeOfBirth;
    @XmlElement(name = "CountryOfBirth")
    protected CountryType countryOfBirth;
    @XmlElement(name = "EdiMailbox")
    protected String ediMailbox;
    // The XML element is named EMail by the annotation, and with field access JAXB uses that name
    // and ignores the accessor names getEMail and setEMail.
    @XmlElement(name = "EMail")
    protected String eMail;
    @XmlElement(name = "Phone")
    protected String phone;
    @XmlElement(name = "Mobile")
    protected String mobile;
    @XmlElement(name = "Fax")
    protected String fax;
    @XmlElement(name = "VATNumber")
    protected String vatNumber;
    @XmlElement(name = "InvoiceNumber")
    protected String invoiceNumber;
    // bit mask of the address functions
    @XmlElement(name = "Function")
    protected BigInteger function;
    @XmlElement(name = "Passport")
    protected String passport;
    @XmlElement(name = "IdentityCard")
    protected String identityCard;
    @XmlElement(name = "SeamansBook")
    protected String seamansBook;

    // The accessors do no conversion or validation. With field access JAXB bypasses them and
    // touches the fields directly, so any logic added here would not run during marshalling or
    // unmarshalling.
    public BigInteger getAddressId() { return addressId; }

    public void setAddressId(BigInteger value) { this.addressId = value; }

    public String getIdentification() { return identification; }

    public void setIdentification(String value) { this.identification = value; }

    public String getFamilyName() { return familyName; }

    public void setFamilyName(String value) { this.familyName = value; }

    public String getGivenName() { return givenName; }

    public void setGivenName(String value) { this.givenName = value; }

    public String getGender() { return gender; }

    public void setGender(String value) { this.gender = value; }

    public String getOrganisation() { return organisation; }

    public void setOrganisation(String value) { this.organisation = value; }

    public String getStreet() { return street; }

    public void setStreet(String value) { this.street = value; }

    public String getPostalCode() { return postalCode; }

    public void setPostalCode(String value) { this.postalCode = value; }

    public String getCity() { return city; }

    public void setCity(String value) { this.city = value; }

    public CountryType getCountry() { return country; }

    public void setCountry(CountryType value) { this.country = value; }

    public CountryType getNationality() { return nationality; }

    public void setNationality(CountryType value) { this.nationality = value; }

    public String getRank() { return rank; }

    public void setRank(String value) { this.rank = value; }

    public LocalDate getDateOfBirth() { return dateOfBirth; }

    public void setDateOfBirth(LocalDate value) { this.dateOfBirth = value; }

    public String getPlaceOfBirth() { return placeOfBirth; }

    public void setPlaceOfBirth(String value) { this.placeOfBirth = value; }

    public CountryType getCountryOfBirth() { return countryOfBirth; }

    public void setCountryOfBirth(CountryType value) { this.countryOfBirth = value; }

    public String getEdiMailbox() { return ediMailbox; }

    public void setEdiMailbox(String value) { this.ediMailbox = value; }

    public String getEMail() { return eMail; }

    public void setEMail(String value) { this.eMail = value; }

    public String getPhone() { return phone; }

    public void setPhone(String value) { this.phone = value; }

    public String getMobile() { return mobile; }

    public String getFax() { return fax; }

    public void setFax(String value) { this.fax = value; }

    public String getVATNumber() { return vatNumber; }

    public void setVATNumber(String value) { this.vatNumber = value; }

    public String getInvoiceNumber() { return invoiceNumber; }

    // Returns the mask as a BigInteger, and BigInteger.testBit(n) reads a single function bit; for
    // example, a value of 5 has bits 0 and 2 set.
    public BigInteger getFunction() { return function; }

    public void setFunction(BigInteger value) { this.function = value; }

    public String getPassport() { return passport; }

    public void setPassport(String value) { this.passport = value; }

    public String getIdentityCard() { return identityCard; }

    public void setIdentityCard(String value) { this.identityCard = value; }

    public String getSeamansBook() { return seamansBook; }

    public void setSeamansBook(String value) { this.seamansBook = value; }
}

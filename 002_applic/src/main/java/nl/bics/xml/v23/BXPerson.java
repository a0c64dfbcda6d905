/*
 * JAXB value type for one person entry, bound by field access to the BXPerson complex type, with
 * the element order fixed by propOrder. Both dates go through LocalDateXmlAdapter in each
 * direction. Nationality and the two ports are nested CountryType and LocationType objects, so a
 * code is read through those objects. The accessors do no checking, and any field left null is
 * omitted from the XML.
 */
package nl.bics.xml.v23;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.time.LocalDate;

import nl.raldarel.bics2.jax.LocalDateXmlAdapter;

/**
 * A person of a crew, passenger or stowaway list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BXPerson", propOrder = {"givenNames", "namePrefix", "familyName", "rank", "nationality",
    "birthDate", "placeOfBirth", "identityDocType", "identityDocNr", "identityDocExpireDate",
    "portOfEmbarkation", "portOfDisembarkation"})
public class BXPerson {

    @XmlElement(name = "GivenNames")
    protected String givenNames;
    @XmlElement(name = "NamePrefix")
    protected String namePrefix;
    @XmlElement(name = "FamilyName")
    protected String familyName;
    @XmlElement(name = "Rank")
    protected String rank;
    // Nested element: the code is reached as getNationality().getCountryCode(), and a null
    // CountryType leaves the whole Nationality element out.
    @XmlElement(name = "Nationality")
    protected CountryType nationality;
    // JAXB has no built-in mapping for LocalDate, so the adapter turns it into text and back; the
    // text format is whatever LocalDateXmlAdapter produces.
    @XmlElement(name = "BirthDate")
    @XmlJavaTypeAdapter(LocalDateXmlAdapter.class)
    protected LocalDate birthDate;
    @XmlElement(name = "PlaceOfBirth")
    protected String placeOfBirth;
    // pas, idc, smb or dlc
    @XmlElement(name = "IdentityDocType")
    protected String identityDocType;
    @XmlElement(name = "IdentityDocNr")
    protected String identityDocNr;
    // Uses the same adapter as birthDate, so both dates share one text format.
    @XmlElement(name = "IdentityDocExpireDate")
    @XmlJavaTypeAdapter(LocalDateXmlAdapter.class)
    protected LocalDate identityDocExpireDate;
    // Embarkation and disembarkation both use LocationType, so each is written as a LocationCode
    // followed by an optional LocationName.
    @XmlElement(name = "PortOfEmbarkation")
    protected LocationType portOfEmbarkation;
    @XmlElement(name = "PortOfDisembarkation")
    protected LocationType portOfDisembarkation;

    // The plain accessors below store values exactly as given, so a value such as the identity
    // document type is never checked against its allowed codes here.
    public String getGivenNames() { return givenNames; }

    public void setGivenNames(String value) { this.givenNames = value; }

    public String getNamePrefix() { return namePrefix; }

    public void setNamePrefix(String value) { this.namePrefix = value; }

    public String getFamilyName() { return familyName; }

    public void setFamilyName(String value) { this.familyName = value; }

    public String getRank() { return rank; }

    public void setRank(String value) { this.rank = value; }

    public CountryType getNationality() { return nationality; }

    public void setNationality(CountryType value) { this.nationality = value; }

    public LocalDate getBirthDate() { return birthDate; }

    public void setBirthDate(LocalDate value) { this.birthDate = value; }

    public String getPlaceOfBirth() { return placeOfBirth; }

    public void setPlaceOfBirth(String value) { this.placeOfBirth = value; }

    public String getIdentityDocType() { return identityDocType; }

    public void setIdentityDocType(String value) { this.identityDocType = value; }

    public String getIdentityDocNr() { return identityDocNr; }

    public void setIdentityDocNr(String value) { this.identityDocNr = value; }

    public LocalDate getIdentityDocExpireDate() { return identityDocExpireDate; }

    public void setIdentityDocExpireDate(LocalDate value) { this.identityDocExpireDate = value; }

    public LocationType getPortOfEmbarkation() { return portOfEmbarkation; }

    public void setPortOfEmbarkation(LocationType value) { this.portOfEmbarkation = value; }

    public LocationType getPortOfDisembarkation() { return portOfDisembarkation; }

    public void setPortOfDisembarkation(LocationType value) { this.portOfDisembarkation = value; }
}

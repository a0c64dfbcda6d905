/*
 * JAXB binding of the Person element of a PAXLST message. With field access the protected fields
 * themselves are read and written, in the order propOrder gives, so the element order in the XML
 * follows that list and not the order of declaration. Callers fill it through setters only. The
 * identity documents go into the nested Documents wrapper, whose list is made on first use and
 * filled in place.
 */
package nl.raldarel.bics2.xml.paxlst;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.jax.LocalDateXmlAdapter;

/**
 * Element Person: one crew member or passenger with the documents that identify him. A null
 * optional field leaves its element out.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "personType",
    "familyName",
    "givenNames",
    "namePrefix",
    "nationality",
    "birthDate",
    "placeOfBirth",
    "rankType",
    "rankName",
    "portOfEmbarkation",
    "portOfDisembarkation",
    "documents"
})
@XmlRootElement(name = "Person")
public class EXPerson {

    @XmlElement(name = "PersonType", required = true)
    protected String personType;
    @XmlElement(name = "FamilyName", required = true)
    protected String familyName;
    @XmlElement(name = "GivenNames")
    protected String givenNames;
    @XmlElement(name = "NamePrefix")
    protected String namePrefix;
    @XmlElement(name = "Nationality")
    protected String nationality;
    // The adapter turns the LocalDate into its text and back. type = String.class names that text
    // form as what JAXB writes, and the schema type marks it as xs:date.
    @XmlElement(name = "BirthDate", type = String.class)
    @XmlJavaTypeAdapter(LocalDateXmlAdapter.class)
    @XmlSchemaType(name = "date")
    protected LocalDate birthDate;
    @XmlElement(name = "PlaceOfBirth", required = true)
    protected String placeOfBirth;
    @XmlElement(name = "RankType")
    protected String rankType;
    @XmlElement(name = "RankName")
    protected String rankName;
    @XmlElement(name = "PortOfEmbarkation")
    protected LocationType portOfEmbarkation;
    @XmlElement(name = "PortOfDisembarkation")
    protected LocationType portOfDisembarkation;
    // Holds the wrapper, not the list, so all IdentityDocument elements are written inside one
    // Documents element.
    @XmlElement(name = "Documents", required = true)
    protected Documents documents;

    public void setPersonType(String value) {
        this.personType = value;
    }

    public void setFamilyName(String value) {
        this.familyName = value;
    }

    public void setGivenNames(String value) {
        this.givenNames = value;
    }

    public void setNamePrefix(String value) {
        this.namePrefix = value;
    }

    public void setNationality(String value) {
        this.nationality = value;
    }

    public void setBirthDate(LocalDate value) {
        this.birthDate = value;
    }

    public void setPlaceOfBirth(String value) {
        this.placeOfBirth = value;
    }

    public void setRankType(String value) {
        this.rankType = value;
    }

    public void setRankName(String value) {
        this.rankName = value;
    }

    public void setPortOfEmbarkation(LocationType value) {
        this.portOfEmbarkation = value;
    }

    public void setPortOfDisembarkation(LocationType value) {
        this.portOfDisembarkation = value;
    }

    public void setDocuments(Documents value) {
        this.documents = value;
    }

    // Wrapper type with no name of its own; its only content is the repeated IdentityDocument
    // element, one per list entry, in list order.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "identityDocument"
    })
    public static class Documents {

        @XmlElement(name = "IdentityDocument", required = true)
        protected List<EXIdentityDocument> identityDocument;

        // There is no setter: callers add documents to the list this returns, which is the field
        // itself, so their changes show in the XML. The first call creates an empty list; a
        // Documents that is never asked holds null and writes no IdentityDocument at all.
        public List<EXIdentityDocument> getIdentityDocument() {
            if (identityDocument == null) {
                identityDocument = new ArrayList<>();
            }
            return this.identityDocument;
        }

    }

}

/*
 * One travel document of a person, built through the setters and written by JAXB from the fields
 * in propOrder sequence. The number and type are required; the expiry date is optional.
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

import nl.raldarel.bics2.jax.LocalDateXmlAdapter;

/**
 * Element IdentityDocument: a travel document of a person. The expiry date is left out when
 * unknown.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "identityDocNr",
    "identityDocType",
    "identityDocExpireDate"
})
@XmlRootElement(name = "IdentityDocument")
public class EXIdentityDocument {

    @XmlElement(name = "IdentityDocNr", required = true)
    protected String identityDocNr;
    @XmlElement(name = "IdentityDocType", required = true)
    protected String identityDocType;
    // LocalDateXmlAdapter turns the LocalDate into the String the element holds, as type =
    // String.class tells JAXB; the schema type makes a generated schema say date. A null value
    // leaves the element out.
    @XmlElement(name = "IdentityDocExpireDate", type = String.class)
    @XmlJavaTypeAdapter(LocalDateXmlAdapter.class)
    @XmlSchemaType(name = "date")
    protected LocalDate identityDocExpireDate;

    public void setIdentityDocNr(String value) {
        this.identityDocNr = value;
    }

    public void setIdentityDocType(String value) {
        this.identityDocType = value;
    }

    // Stored as it is; the conversion happens only when the object is marshalled.
    public void setIdentityDocExpireDate(LocalDate value) {
        this.identityDocExpireDate = value;
    }

}

/*
 * Binds one error message element of the registration response: JAXB puts the element text into
 * value and the language attribute into language, and the getters return them as read.
 */
package nl.raldarel.bics2.xml.embis.registration.response;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

/**
 * An error text in one language: the text is the element content, the language an attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TypeErrorMessage", propOrder = {
    "value"
})
public class TypeErrorMessage {

    // With @XmlValue the type has simple content only, so no child element can be added beside
    // this field.
    @XmlValue
    protected String value;
    // Absent attribute gives null.
    @XmlAttribute(name = "language")
    protected String language;

    public String getValue() {
        return value;
    }

    public String getLanguage() {
        return language;
    }

}

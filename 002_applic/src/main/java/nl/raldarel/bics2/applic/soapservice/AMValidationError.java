/*
 * JAXB form of a validation error for the SOAP replies, with message and number written as
 * required elements through field access. JAXB creates instances with the public no-argument
 * constructor, and replies are built with the two-argument one. Fields change only through these
 * constructors or through JAXB.
 */
package nl.raldarel.bics2.applic.soapservice;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * SOAP ETS: A validation error of a message, with the number of its reporting unit.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AMValidationError")
public final class AMValidationError {

    /**
     * Marked required in the schema, but a null value is still marshalled by leaving the element
     * out.
     */
    @XmlElement(name = "message", required = true)
    private String message;

    @XmlElement(name = "number", required = true)
    private String number;

    /**
     * No-argument constructor required by JAXB for unmarshalling.
     */
    public AMValidationError() {
    }

    public AMValidationError(String message, String number) {
        this.message = message;
        this.number = number;
    }

    public String getMessage() {
        return message;
    }

    public String getNumber() {
        return number;
    }
}

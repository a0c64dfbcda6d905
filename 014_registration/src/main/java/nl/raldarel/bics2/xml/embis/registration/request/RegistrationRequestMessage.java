package nl.raldarel.bics2.xml.embis.registration.request;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import nl.raldarel.bics2.xml.embis.registration.xmldsig.Signature;

/**
 * Request for registration of public key
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TypeRegistrationRequestMessage", propOrder = {
    "registrationRequest",
    "returnUrl",
    "signature"
})
@XmlRootElement(name = "RegistrationRequestMessage")
public class RegistrationRequestMessage {

    // With field access, JAXB reads and writes these fields directly and never calls the setters.
    // Elements are written in propOrder sequence: RegistrationRequest, then ReturnUrl, then
    // Signature.
    @XmlElement(name = "RegistrationRequest", required = true)
    protected TypeRegistrationRequest registrationRequest;
    // This element is optional. A null value leaves the element out of the document.
    @XmlElement(name = "ReturnUrl")
    @XmlSchemaType(name = "anyURI")
    protected String returnUrl;
    // The namespace override puts this element in the XML Signature namespace instead of the embis
    // namespace of this package. It is always the last child of the message.
    @XmlElement(name = "Signature", namespace = "http://www.w3.org/2000/09/xmldsig#")
    protected Signature signature;

    /**
     * Gets the value of the registrationRequest property.
     *
     * @return possible object is
     * {@link TypeRegistrationRequest }
     */
    public TypeRegistrationRequest getRegistrationRequest() {
        return registrationRequest;
    }

    /**
     * Sets the value of the registrationRequest property.
     *
     * @param value allowed object is
     * {@link TypeRegistrationRequest }
     */
    public void setRegistrationRequest(TypeRegistrationRequest value) {
        this.registrationRequest = value;
    }

    /**
     * Gets the value of the returnUrl property.
     *
     * @return possible object is {@link String }
     */
    public String getReturnUrl() {
        return returnUrl;
    }

    /**
     * Sets the value of the returnUrl property.
     *
     * @param value allowed object is {@link String }
     */
    public void setReturnUrl(String value) {
        this.returnUrl = value;
    }

    /**
     * Gets the value of the signature property.
     *
     * @return possible object is {@link Signature }
     */
    public Signature getSignature() {
        return signature;
    }

    /**
     * Sets the value of the signature property.
     *
     * @param value allowed object is {@link Signature }
     */
    public void setSignature(Signature value) {
        this.signature = value;
    }

}

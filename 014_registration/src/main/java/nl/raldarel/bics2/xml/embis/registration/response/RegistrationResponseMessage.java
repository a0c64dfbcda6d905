package nl.raldarel.bics2.xml.embis.registration.response;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Result of registration of public key
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TypeRegistrationResponseMessage", propOrder = {
    "registrationResponse"
})
@XmlRootElement(name = "RegistrationResponseMessage")
public class RegistrationResponseMessage {

    // This is the only child element. Although it is marked required, a null value is just left
    // out when marshalling, so a message read back from XML may return null here.
    @XmlElement(name = "RegistrationResponse", required = true)
    protected TypeRegistrationResponse registrationResponse;

    /**
     * Gets the value of the registrationResponse property.
     *
     * @return possible object is
     * {@link TypeRegistrationResponse }
     */
    public TypeRegistrationResponse getRegistrationResponse() {
        return registrationResponse;
    }

    /**
     * Sets the value of the registrationResponse property.
     *
     * @param value allowed object is
     * {@link TypeRegistrationResponse }
     */
    public void setRegistrationResponse(TypeRegistrationResponse value) {
        this.registrationResponse = value;
    }

}

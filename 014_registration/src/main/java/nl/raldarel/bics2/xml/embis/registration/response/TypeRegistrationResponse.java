package nl.raldarel.bics2.xml.embis.registration.response;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Information returned for registration request
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TypeRegistrationResponse", propOrder = {
    "requestNr",
    "meldId",
    "username",
    "result",
    "errorCode",
    "errorMessages"
})
public class TypeRegistrationResponse {

    // Elements follow propOrder: RequestNr, MeldId, Username, Result, ErrorCode, then the
    // ErrorMessage entries.
    @XmlElement(name = "RequestNr", required = true)
    protected BigInteger requestNr;
    @XmlElement(name = "MeldId")
    protected String meldId;
    @XmlElement(name = "Username")
    protected String username;
    // The value is written as the enum constant's name, OK or ERROR. Text that matches neither
    // constant does not map to any constant and leaves the field null.
    @XmlElement(name = "Result", required = true)
    @XmlSchemaType(name = "string")
    protected TypeResult result;
    // This element is optional. The class does not tie its presence to Result being ERROR.
    @XmlElement(name = "ErrorCode")
    protected BigInteger errorCode;
    // Each list entry becomes its own ErrorMessage element, with no wrapper element around them.
    @XmlElement(name = "ErrorMessage")
    protected List<TypeErrorMessage> errorMessages;

    /**
     * Gets the value of the requestNr property.
     *
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getRequestNr() {
        return requestNr;
    }

    /**
     * Sets the value of the requestNr property.
     *
     * @param value allowed object is {@link BigInteger }
     */
    public void setRequestNr(BigInteger value) {
        this.requestNr = value;
    }

    /**
     * Gets the value of the meldId property.
     *
     * @return possible object is {@link String }
     */
    public String getMeldId() {
        return meldId;
    }

    /**
     * Sets the value of the meldId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMeldId(String value) {
        this.meldId = value;
    }

    /**
     * Gets the value of the username property.
     *
     * @return possible object is {@link String }
     */
    public String getUsername() {
        return username;
    }

    /**
     * Sets the value of the username property.
     *
     * @param value allowed object is {@link String }
     */
    public void setUsername(String value) {
        this.username = value;
    }

    /**
     * Gets the value of the result property.
     *
     * @return possible object is {@link TypeResult }
     */
    public TypeResult getResult() {
        return result;
    }

    /**
     * Sets the value of the result property.
     *
     * @param value allowed object is {@link TypeResult }
     */
    public void setResult(TypeResult value) {
        this.result = value;
    }

    /**
     * Gets the value of the errorCode property.
     *
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getErrorCode() {
        return errorCode;
    }

    /**
     * Sets the value of the errorCode property.
     *
     * @param value allowed object is {@link BigInteger }
     */
    public void setErrorCode(BigInteger value) {
        this.errorCode = value;
    }

    /**
     * Gets the value of the errorMessages property.
     *
     * The list is created on first access. There is no setter; modify the
     * returned list directly.
     *
     * @return live list of {@link TypeErrorMessage } objects, never null
     */
    public List<TypeErrorMessage> getErrorMessages() {
        // Lazy creation means the getter never returns null, so an absent list and an empty list
        // look the same to callers. An empty list writes no elements.
        if (errorMessages == null) {
            errorMessages = new ArrayList<TypeErrorMessage>();
        }
        return this.errorMessages;
    }

}

package nl.raldarel.bics2.xml.embis.registration.request;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.math.BigInteger;
import java.time.ZonedDateTime;

import nl.raldarel.bics2.jax.ZonedDateTimeXmlAdapter;
import nl.raldarel.bics2.xml.embis.registration.xmldsig.KeyValue;

/**
 * Information requested for registration request
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TypeRegistrationRequest", propOrder = {
    "instanceId",
    "applicationName",
    "requestNr",
    "requestDateTime",
    "meldId",
    "keyType",
    "publicKey",
    "validUntil"
})
public class TypeRegistrationRequest {

    // The output order comes from propOrder, not from the order of the fields below. InstanceId is
    // optional and is left out when null.
    @XmlElement(name = "InstanceId")
    protected String instanceId;
    // required = true does not make the marshaller reject a null value. A null field is simply not
    // written unless a schema is set for validation.
    @XmlElement(name = "ApplicationName", required = true)
    protected String applicationName;
    // BigInteger holds any integer value without overflow.
    @XmlElement(name = "RequestNr", required = true)
    protected BigInteger requestNr;
    // type = String.class makes the XML side text. ZonedDateTimeXmlAdapter converts between that
    // text and ZonedDateTime, so the exact format is whatever that adapter produces and accepts.
    @XmlElement(name = "RequestDateTime", required = true, type = String.class)
    @XmlJavaTypeAdapter(ZonedDateTimeXmlAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected ZonedDateTime requestDateTime;
    // This element is optional, like InstanceId. A null value leaves the element out.
    @XmlElement(name = "MeldId")
    protected String meldId;
    @XmlElement(name = "KeyType", required = true)
    protected String keyType;
    // The PublicKey element stays in the embis namespace, while the content of KeyValue takes the
    // XML Signature namespace from its own package.
    @XmlElement(name = "PublicKey", required = true)
    protected KeyValue publicKey;
    // This uses the same text-to-ZonedDateTime conversion as RequestDateTime.
    @XmlElement(name = "ValidUntil", required = true, type = String.class)
    @XmlJavaTypeAdapter(ZonedDateTimeXmlAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected ZonedDateTime validUntil;

    /**
     * Gets the value of the instanceId property.
     *
     * @return possible object is {@link String }
     */
    public String getInstanceId() {
        return instanceId;
    }

    /**
     * Sets the value of the instanceId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setInstanceId(String value) {
        this.instanceId = value;
    }

    /**
     * Gets the value of the applicationName property.
     *
     * @return possible object is {@link String }
     */
    public String getApplicationName() {
        return applicationName;
    }

    /**
     * Sets the value of the applicationName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setApplicationName(String value) {
        this.applicationName = value;
    }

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
     * Gets the value of the requestDateTime property.
     *
     * @return possible object is {@link ZonedDateTime }
     */
    public ZonedDateTime getRequestDateTime() {
        return requestDateTime;
    }

    /**
     * Sets the value of the requestDateTime property.
     *
     * @param value allowed object is {@link ZonedDateTime }
     */
    public void setRequestDateTime(ZonedDateTime value) {
        this.requestDateTime = value;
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
     * Gets the value of the keyType property.
     *
     * @return possible object is {@link String }
     */
    public String getKeyType() {
        return keyType;
    }

    /**
     * Sets the value of the keyType property.
     *
     * @param value allowed object is {@link String }
     */
    public void setKeyType(String value) {
        this.keyType = value;
    }

    /**
     * Gets the value of the publicKey property.
     *
     * @return possible object is {@link KeyValue }
     */
    public KeyValue getPublicKey() {
        return publicKey;
    }

    /**
     * Sets the value of the publicKey property.
     *
     * @param value allowed object is {@link KeyValue }
     */
    public void setPublicKey(KeyValue value) {
        this.publicKey = value;
    }

    /**
     * Gets the value of the validUntil property.
     *
     * @return possible object is {@link ZonedDateTime }
     */
    public ZonedDateTime getValidUntil() {
        return validUntil;
    }

    /**
     * Sets the value of the validUntil property.
     *
     * @param value allowed object is {@link ZonedDateTime }
     */
    public void setValidUntil(ZonedDateTime value) {
        this.validUntil = value;
    }

}

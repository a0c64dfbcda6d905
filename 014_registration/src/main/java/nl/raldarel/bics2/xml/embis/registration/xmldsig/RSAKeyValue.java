/*
 * Binds the RSAKeyValue element, writing Modulus before Exponent as its propOrder sets.
 */
package nl.raldarel.bics2.xml.embis.registration.xmldsig;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * RSA public key: modulus and exponent as big-endian bytes, written as base64.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RSAKeyValueType", propOrder = {
    "modulus",
    "exponent"
})
@XmlRootElement(name = "RSAKeyValue")
public class RSAKeyValue {

    @XmlElement(name = "Modulus", required = true)
    protected byte[] modulus;
    @XmlElement(name = "Exponent", required = true)
    protected byte[] exponent;

    // Stores the array reference without copying, so changing the array afterwards changes what is
    // written. JAXB reads the fields directly, so no getter is needed to write them.
    public void setModulus(byte[] value) {
        this.modulus = value;
    }

    public void setExponent(byte[] value) {
        this.exponent = value;
    }

}

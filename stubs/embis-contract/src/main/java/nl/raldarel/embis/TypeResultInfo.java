// Stands in for an outside service's contract, the message service; matches the WSDLs under META-INF/wsdl.
package nl.raldarel.embis;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementRef;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigInteger;

/**
 * Outcome of a call: ResultCode 0 is success, 1 and 2 rejected, 3 a failure. ResultErrorcode tells
 * the error; it may be absent or nil.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TypeResultInfo", propOrder = {
    "resultCode",
    "resultErrorcode",
    "resultText"
})
public class TypeResultInfo {

    @XmlElement(name = "ResultCode", required = true)
    protected BigInteger resultCode;
    // Nillable and optional, hence a JAXBElement; ObjectFactory.createTypeResultInfoResultErrorcode
    // makes one (a null value gives a nil element).
    @XmlElementRef(name = "ResultErrorcode", namespace = "http://embis.nl", type = JAXBElement.class,
            required = false)
    protected JAXBElement<BigInteger> resultErrorcode;
    @XmlElement(name = "ResultText")
    protected String resultText;

    public BigInteger getResultCode() {
        return resultCode;
    }

    public void setResultCode(BigInteger value) {
        this.resultCode = value;
    }

    public JAXBElement<BigInteger> getResultErrorcode() {
        return resultErrorcode;
    }

    public void setResultErrorcode(JAXBElement<BigInteger> value) {
        this.resultErrorcode = value;
    }

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String value) {
        this.resultText = value;
    }

}

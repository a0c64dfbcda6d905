// Stands in for an outside service's contract, the message service; matches the WSDLs under META-INF/wsdl.
package nl.raldarel.embis;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import java.math.BigInteger;

import javax.xml.namespace.QName;

/**
 * Registry that JAXB reads when a context is built for this package. It declares the nillable
 * ResultErrorcode element that TypeResultInfo holds as a JAXBElement.
 */
@XmlRegistry
public class ObjectFactory {

    private static final QName RESULT_ERRORCODE_QNAME = new QName("http://embis.nl", "ResultErrorcode");

    public ObjectFactory() {
    }

    @XmlElementDecl(namespace = "http://embis.nl", name = "ResultErrorcode", scope = TypeResultInfo.class)
    public JAXBElement<BigInteger> createTypeResultInfoResultErrorcode(BigInteger value) {
        return new JAXBElement<>(RESULT_ERRORCODE_QNAME, BigInteger.class, TypeResultInfo.class, value);
    }

}

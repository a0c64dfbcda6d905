// Stands in for an outside service's contract, the reference-data web service; matches wsdl/refws.wsdl.
package nl.enavigation.reftool.refws;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/**
 * Element declarations of the service's schema: the answers are root elements of their own; the fault detail
 * is declared here.
 */
@XmlRegistry
public class ObjectFactory {

    private static final QName EXCEPTION = new QName(RefWeb.NAMESPACE, "Exception");

    @XmlElementDecl(namespace = RefWeb.NAMESPACE, name = "Exception")
    public JAXBElement<ExceptionType> createException(ExceptionType value) {
        return new JAXBElement<>(EXCEPTION, ExceptionType.class, null, value);
    }
}

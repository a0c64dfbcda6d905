// Stands in for an outside service's contract, the reference-data web service; matches wsdl/refws.wsdl.
/**
 * Client of the reference-data web service: the port, its fault and the records it returns. Fields are bound
 * directly; local elements are unqualified.
 */
@XmlSchema(namespace = RefWeb.NAMESPACE)
@XmlAccessorType(XmlAccessType.FIELD)
package nl.enavigation.reftool.refws;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlSchema;

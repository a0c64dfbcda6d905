/**
 * Signature types here bind to the XML Digital Signature namespace, and their local elements are
 * qualified.
 */
@XmlSchema(namespace = "http://www.w3.org/2000/09/xmldsig#", elementFormDefault = XmlNsForm.QUALIFIED)
package nl.raldarel.bics2.xml.embis.registration.xmldsig;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;

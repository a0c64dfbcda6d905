/**
 * Stands in for an outside service's contract: the message service that takes published reports
 * and hands out the messages waiting for an account (WSDLs under META-INF/wsdl). Qualified form
 * puts every element, nested ones too, in the embis namespace.
 */
@XmlSchema(namespace = "http://embis.nl", elementFormDefault = XmlNsForm.QUALIFIED)
package nl.raldarel.embis;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;

/**
 * Response elements default to the embis.nl namespace, and local elements are namespace-qualified.
 */
@XmlSchema(namespace = "http://embis.nl", elementFormDefault = XmlNsForm.QUALIFIED)
package nl.raldarel.bics2.xml.embis.registration.response;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;

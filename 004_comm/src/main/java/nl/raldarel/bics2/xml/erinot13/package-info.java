/**
 * Binds this package's JAXB classes to the ERINOT 1.3 namespace, with namespace-qualified local
 * elements.
 */
@XmlSchema(namespace = "https://ris.cesni.eu/_assets/ERI-ERINOT/1.3", elementFormDefault = XmlNsForm.QUALIFIED)
package nl.raldarel.bics2.xml.erinot13;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;

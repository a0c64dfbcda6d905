/**
 * Binds this package's JAXB classes to the PAXLST 1.0 namespace, with namespace-qualified local
 * elements.
 */
@XmlSchema(namespace = "https://ris.cesni.eu/_assets/ERI-PAXLST/1.0", elementFormDefault = XmlNsForm.QUALIFIED)
package nl.raldarel.bics2.xml.paxlst;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;

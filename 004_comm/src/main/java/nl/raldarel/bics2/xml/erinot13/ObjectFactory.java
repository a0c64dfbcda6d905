/*
 * JAXB finds this class by its XmlRegistry annotation; its one factory method returns a new, empty
 * nested consignment object on every call.
 */
package nl.raldarel.bics2.xml.erinot13;

import jakarta.xml.bind.annotation.XmlRegistry;

/**
 * Registry that JAXB reads when a context is built for this package; every type is reached from
 * the EXERINOT root.
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public EXERINOT.Consignments.Consignment createEXERINOTConsignmentsConsignment() {
        return new EXERINOT.Consignments.Consignment();
    }

}

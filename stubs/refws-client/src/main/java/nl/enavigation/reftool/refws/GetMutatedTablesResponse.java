// Stands in for an outside service's contract, the reference-data web service; matches wsdl/refws.wsdl.
package nl.enavigation.reftool.refws;

import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of getMutatedTables: one entry per changed type. The list is empty, never null, when all are up to
 * date.
 */
@XmlRootElement(name = "getMutatedTablesResponse")
@XmlType(name = "getMutatedTablesResponse", propOrder = { "recCount", "mutatedTableReturn" })
public class GetMutatedTablesResponse {

    protected long recCount;
    protected List<MutatedTableReturnType> mutatedTableReturn = new ArrayList<>();
}

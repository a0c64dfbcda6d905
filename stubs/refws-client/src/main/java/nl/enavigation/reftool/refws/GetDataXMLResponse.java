// Stands in for an outside service's contract, the reference-data web service; matches wsdl/refws.wsdl.
package nl.enavigation.reftool.refws;

import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of getDataXML: the number of records and the records. The list is empty, never null, when there are none.
 */
@XmlRootElement(name = "getDataXMLResponse")
@XmlType(name = "getDataXMLResponse", propOrder = { "recCount", "refdataReturn" })
public class GetDataXMLResponse {

    // No getter for recCount in this stub, unlike the generated JAXB class, which has getRecCount.
    protected long recCount;
    protected List<RefdataReturnType> refdataReturn = new ArrayList<>();

    public List<RefdataReturnType> getRefdataReturn() {
        return refdataReturn;
    }
}

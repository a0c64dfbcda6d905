// Stands in for an outside service's contract, the reference-data web service; matches wsdl/refws.wsdl.
package nl.enavigation.reftool.refws;

/**
 * Link of a location code (prefix) to a reporting point; the Old fields hold the previous key.
 */
public class ErLocsreppointsType extends RefRecordType {

    /**
     * Getters only in this stub, unlike the generated JAXB class, which also has setters.
     */
    protected String erilocCode;
    protected String repPointId;
    protected String erilocCodeOld;
    protected String repPointIdOld;

    public String getErilocCode() { return erilocCode; }

    public String getRepPointId() { return repPointId; }

    public String getErilocCodeOld() { return erilocCodeOld; }

    public String getRepPointIdOld() { return repPointIdOld; }
}

// Stands in for an outside service's contract, the reference-data web service; matches wsdl/refws.wsdl.
package nl.enavigation.reftool.refws;

/**
 * Reporting point (traffic centre) of a provider.
 */
public class ErErireportingpointType extends RefRecordType {

    /**
     * Getters only in this stub, unlike the generated JAXB class, which also has setters.
     */
    protected String repPointId;
    protected String eriProviderId;
    protected String risCode;
    protected NameType name;

    public String getRepPointId() { return repPointId; }

    public String getEriProviderId() { return eriProviderId; }

    public String getRisCode() { return risCode; }

    public NameType getName() { return name; }
}

// Stands in for an outside service's contract, the reference-data web service; matches wsdl/refws.wsdl.
package nl.enavigation.reftool.refws;

/**
 * Vessel type by its UN Rec. 28 code.
 */
public class EriShiptypeType extends RefRecordType {

    /**
     * Getters only in this stub, unlike the generated JAXB class, which also has setters.
     */
    protected String shipType;
    protected String dvkType;
    protected String craftType;
    protected boolean combination;
    protected NameType name;

    public String getShipType() { return shipType; }

    public String getDvkType() { return dvkType; }

    public String getCraftType() { return craftType; }

    public boolean isCombination() { return combination; }

    public NameType getName() { return name; }
}

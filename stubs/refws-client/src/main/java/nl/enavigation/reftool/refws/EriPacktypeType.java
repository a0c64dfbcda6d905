// Stands in for an outside service's contract, the reference-data web service; matches wsdl/refws.wsdl.
package nl.enavigation.reftool.refws;

/**
 * Packing type by its id.
 */
public class EriPacktypeType extends RefRecordType {

    /**
     * Getters only in this stub.
     */
    protected String packId;
    protected NameType name;

    public String getPackId() { return packId; }

    public NameType getName() { return name; }
}

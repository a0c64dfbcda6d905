// Stands in for an outside service's contract, the reference-data web service; matches wsdl/refws.wsdl.
package nl.enavigation.reftool.refws;

/**
 * A type with changed records.
 */
public class MutatedTableReturnType {

    protected ReftypeType reftype;

    public ReftypeType getReftype() {
        return reftype;
    }

    public void setReftype(ReftypeType reftype) {
        this.reftype = reftype;
    }
}

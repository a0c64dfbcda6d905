// Stands in for an outside service's contract, the reference-data web service; matches wsdl/refws.wsdl.
package nl.enavigation.reftool.refws;

/**
 * Non-dangerous good by its HS code.
 */
public class EriHscodeType extends RefRecordType {

    /**
     * Getters only in this stub, unlike the generated JAXB class.
     */
    protected String hsCode;
    protected String nstCode;
    protected String nstName;
    protected NameType name;

    public String getHsCode() { return hsCode; }

    public String getNstCode() { return nstCode; }

    public String getNstName() { return nstName; }

    public NameType getName() { return name; }
}

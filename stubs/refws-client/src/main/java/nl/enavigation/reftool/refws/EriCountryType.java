// Stands in for an outside service's contract, the reference-data web service; matches wsdl/refws.wsdl.
package nl.enavigation.reftool.refws;

/**
 * Country by its two-letter code.
 */
public class EriCountryType extends RefRecordType {

    /**
     * Getters only in this stub, unlike the generated JAXB class, which also has setters.
     */
    protected String countryCode;
    protected String countryIsoCode3;
    protected String countryIsoNum;
    protected String cbsCode;
    protected String lloydsFlag;
    protected NameType name;

    public String getCountryCode() { return countryCode; }

    public String getCountryIsoCode3() { return countryIsoCode3; }

    public String getCountryIsoNum() { return countryIsoNum; }

    public String getCbsCode() { return cbsCode; }

    public String getLloydsFlag() { return lloydsFlag; }

    public NameType getName() { return name; }
}

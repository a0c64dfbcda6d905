// Stands in for an outside service's contract, the reference-data web service; matches wsdl/refws.wsdl.
package nl.enavigation.reftool.refws;

/**
 * Provider of ERI services; the party flags are "Y" or "N".
 */
public class ErEriproviderType extends RefRecordType {

    /**
     * Getters only in this stub; the JAXB class generated from the WSDL also has a setter for each
     * field.
     */
    protected String providerId;
    protected NameType name;
    protected String systemId;
    protected String systemEmail;
    protected String contactPers;
    protected String contactTel;
    protected String contactFax;
    protected String contactAddress;
    protected String contactPostalCode;
    protected String contactCity;
    protected String contactCountrycode;
    protected String receiveParty;
    protected String invoiceParty;
    protected String responseParty;
    protected String erinotMsgVersion;
    protected String erimanMsgVersion;
    protected String paxlstMsgVersion;

    public String getProviderId() { return providerId; }

    public NameType getName() { return name; }

    public String getSystemId() { return systemId; }

    public String getSystemEmail() { return systemEmail; }

    public String getContactPers() { return contactPers; }

    public String getContactTel() { return contactTel; }

    public String getContactFax() { return contactFax; }

    public String getContactAddress() { return contactAddress; }

    public String getContactPostalCode() { return contactPostalCode; }

    public String getContactCity() { return contactCity; }

    public String getContactCountrycode() { return contactCountrycode; }

    public String getReceiveParty() { return receiveParty; }

    public String getInvoiceParty() { return invoiceParty; }

    public String getResponseParty() { return responseParty; }

    public String getErinotMsgVersion() { return erinotMsgVersion; }

    public String getErimanMsgVersion() { return erimanMsgVersion; }

    public String getPaxlstMsgVersion() { return paxlstMsgVersion; }
}

/*
 * Holds one provider record as a mutable bean. Each fluent method stores its argument and returns
 * the same instance, so a whole record can be built in one chained expression. Each getter returns
 * the stored value unchanged. Nothing is validated, defaulted or copied, and every field is a
 * boxed or reference type that stays null until set, so null is how an absent value reads back.
 * Instances share no state, and equals and hashCode come from Object, so two records with equal
 * fields are still distinct keys in a set or map.
 */
package nl.raldarel.bics2.referencedata.api.model;

/**
 * Provider of ERI services of the reference data API; lastModified in epoch milliseconds.
 */
public class Provider {

    /**
     * Set through providerId(...); refCodeOld is an independent field, and nothing here keeps the
     * two in step or checks that either is unique.
     */
    private String providerId;
    private String refCodeOld;
    private String name;
    private String gebruikerId;
    private String email;
    private String contactName;
    private String telephone;
    private String address;
    private String city;
    private String zipcode;
    private String country;
    private String fax;
    /**
     * The three party flags are Boolean, not boolean, so each has three states: true, false, or
     * null when never set. Example: new Provider().receiveParty(true) leaves invoiceParty null, so
     * if (p.getInvoiceParty()) throws NullPointerException on unboxing;
     * Boolean.TRUE.equals(p.getInvoiceParty()) reads it as false instead.
     */
    private Boolean receiveParty;
    private Boolean invoiceParty;
    private Boolean responseParty;
    /**
     * One message version string per message kind, each set on its own; any of them may be null,
     * and no format is checked.
     */
    private String erinotMsgVersion;
    private String erimanMsgVersion;
    private String paxlstMsgVersion;
    /**
     * version and lastModified are Long, so an unset value reads back as null rather than 0, and
     * unboxing it to long throws NullPointerException.
     */
    private Long version;
    private Long lastModified;
    private String source;

    /**
     * Overwrites without checks, so calling it twice keeps the last value, and passing null clears
     * the field; every other fluent method here behaves the same way.
     */
    public Provider providerId(String providerId) {
        this.providerId = providerId;
        return this;
    }

    public Provider refCodeOld(String refCodeOld) {
        this.refCodeOld = refCodeOld;
        return this;
    }

    public Provider name(String name) {
        this.name = name;
        return this;
    }

    public Provider gebruikerId(String gebruikerId) {
        this.gebruikerId = gebruikerId;
        return this;
    }

    public Provider email(String email) {
        this.email = email;
        return this;
    }

    public Provider contactName(String contactName) {
        this.contactName = contactName;
        return this;
    }

    public Provider telephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

    public Provider address(String address) {
        this.address = address;
        return this;
    }

    public Provider city(String city) {
        this.city = city;
        return this;
    }

    public Provider zipcode(String zipcode) {
        this.zipcode = zipcode;
        return this;
    }

    public Provider country(String country) {
        this.country = country;
        return this;
    }

    public Provider fax(String fax) {
        this.fax = fax;
        return this;
    }

    public Provider receiveParty(Boolean receiveParty) {
        this.receiveParty = receiveParty;
        return this;
    }

    public Provider invoiceParty(Boolean invoiceParty) {
        this.invoiceParty = invoiceParty;
        return this;
    }

    public Provider responseParty(Boolean responseParty) {
        this.responseParty = responseParty;
        return this;
    }

    public Provider erinotMsgVersion(String erinotMsgVersion) {
        this.erinotMsgVersion = erinotMsgVersion;
        return this;
    }

    public Provider erimanMsgVersion(String erimanMsgVersion) {
        this.erimanMsgVersion = erimanMsgVersion;
        return this;
    }

    public Provider paxlstMsgVersion(String paxlstMsgVersion) {
        this.paxlstMsgVersion = paxlstMsgVersion;
        return this;
    }

    public Provider version(Long version) {
        this.version = version;
        return this;
    }

    public Provider lastModified(Long lastModified) {
        this.lastModified = lastModified;
        return this;
    }

    public Provider source(String source) {
        this.source = source;
        return this;
    }

    /**
     * Getters hand back the stored reference itself, so for the Boolean and Long fields a caller
     * must be ready for null.
     */
    public String getProviderId() { return providerId; }
    public String getRefCodeOld() { return refCodeOld; }
    public String getName() { return name; }
    public String getGebruikerId() { return gebruikerId; }
    public String getEmail() { return email; }
    public String getContactName() { return contactName; }
    public String getTelephone() { return telephone; }
    public String getAddress() { return address; }
    public String getCity() { return city; }
    public String getZipcode() { return zipcode; }
    public String getCountry() { return country; }
    public String getFax() { return fax; }
    public Boolean getReceiveParty() { return receiveParty; }
    public Boolean getInvoiceParty() { return invoiceParty; }
    public Boolean getResponseParty() { return responseParty; }
    public String getErinotMsgVersion() { return erinotMsgVersion; }
    public String getErimanMsgVersion() { return erimanMsgVersion; }
    public String getPaxlstMsgVersion() { return paxlstMsgVersion; }
    public Long getVersion() { return version; }
    public Long getLastModified() { return lastModified; }
    public String getSource() { return source; }
}

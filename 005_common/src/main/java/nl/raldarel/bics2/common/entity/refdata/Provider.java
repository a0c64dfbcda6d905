/*
 * Persists one ERI provider as reference data: its identity, contact details, the message versions
 * it accepts and three role flags. The provider id is the required domain key and leads the lookup
 * index, together with the erased and pending columns. supportsMessageType turns the stored
 * version strings into a yes or no per message type, treating a missing version and an empty one
 * alike.
 */
package nl.raldarel.bics2.common.entity.refdata;

import com.google.common.base.Strings;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Index;
import jakarta.persistence.Table;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;

/**
 * Reference table of ERI providers, the parties that receive the reports of their reporting
 * points. The message versions tell which messages a provider accepts; an empty version means the
 * message is not supported.
 */
@Entity
@Table(
        name = "provider",
        indexes = { @Index(name = "IDX_PROVIDER", columnList = "provider_id, erased, pending") })
public final class Provider extends ReferenceEntity {

    // The same width as the provider id of ReportingPoint.
    @Column(length = 20, nullable = false)
    @DBDomainKey
    private String providerId;

    // Optional, and as wide as the provider id.
    @Column(length = 20)
    private String gebruikerId;

    @Column(length = 70)
    private String name;

    @Column(length = 70)
    private String address;

    @Column(length = 70)
    private String city;

    @Column(length = 20)
    private String zipcode;

    // Three characters at most, stored as plain text rather than as a Country reference.
    @Column(length = 3)
    private String country;

    @Column(length = 70)
    private String contactName;

    @Column(length = 35)
    private String telephone;

    @Column(length = 35)
    private String fax;

    // Wider than the other contact fields, up to 255 characters.
    @Column(length = 255)
    private String email;

    // Null or empty means this message type is not supported; any non-empty text counts as
    // supported.
    @Column(length = 20)
    private String erinotMsgVersion;

    @Column(length = 20)
    private String paxlstMsgVersion;

    @Column(length = 20)
    private String erimanMsgVersion;

    @Column(length = 20)
    private String refCodeOld;

    // The three role flags are primitives, so they default to false on a new instance.
    private boolean invoiceParty;

    private boolean receiveParty;

    private boolean responseParty;

    /**
     * No-argument constructor for JPA.
     */
    private Provider() {
        // Empty code intentional
    }

    // The erased flag and modification time go straight to the superclass; all other fields stay
    // null or false until set.
    public Provider(boolean isErased, OffsetDateTime lastModified) {
        super(isErased, lastModified);
    }

    // The provider id doubles as the domain key.
    @Override
    public String getDomainKey() {
        return getProviderId();
    }

    /**
     * ERINOT and PAXLST are supported when the provider has a version for them.
     */
    public boolean supportsMessageType(EMessageType messageType) {
        // For example, a provider with paxlstMsgVersion "" returns false for PAXLST; every message
        // type other than ERINOT and PAXLST falls to default and returns false.
        switch (messageType) {
        case ERINOT:
            // Strings.isNullOrEmpty covers both the unset and the empty case; whitespace-only text
            // still counts as a version.
            return !Strings.isNullOrEmpty(erinotMsgVersion);
        case PAXLST:
            return !Strings.isNullOrEmpty(paxlstMsgVersion);
        default:
            return false;
        }
    }

    public String getProviderId() {
        return providerId;
    }

    // Also changes the domain key, since getDomainKey returns this value.
    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getGebruikerId() {
        return gebruikerId;
    }

    public void setGebruikerId(String gebruikerId) {
        this.gebruikerId = gebruikerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getErinotMsgVersion() {
        return erinotMsgVersion;
    }

    // Setting null or "" withdraws ERINOT support as seen by supportsMessageType.
    public void setErinotMsgVersion(String erinotMsgVersion) {
        this.erinotMsgVersion = erinotMsgVersion;
    }

    public String getPaxlstMsgVersion() {
        return paxlstMsgVersion;
    }

    // Same for PAXLST: an empty version turns support off.
    public void setPaxlstMsgVersion(String paxlstMsgVersion) {
        this.paxlstMsgVersion = paxlstMsgVersion;
    }

    public String getErimanMsgVersion() {
        return erimanMsgVersion;
    }

    public void setErimanMsgVersion(String erimanMsgVersion) {
        this.erimanMsgVersion = erimanMsgVersion;
    }

    public String getRefCodeOld() {
        return refCodeOld;
    }

    public void setRefCodeOld(String refCodeOld) {
        this.refCodeOld = refCodeOld;
    }

    public boolean isInvoiceParty() {
        return invoiceParty;
    }

    public void setInvoiceParty(boolean invoiceParty) {
        this.invoiceParty = invoiceParty;
    }

    public boolean isReceiveParty() {
        return receiveParty;
    }

    public void setReceiveParty(boolean receiveParty) {
        this.receiveParty = receiveParty;
    }

    public boolean isResponseParty() {
        return responseParty;
    }

    public void setResponseParty(boolean responseParty) {
        this.responseParty = responseParty;
    }
}

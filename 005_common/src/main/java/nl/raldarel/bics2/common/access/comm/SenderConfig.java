package nl.raldarel.bics2.common.access.comm;

import nl.raldarel.bics2.common.access.config.type.IConfig;

/**
 * Information about the sender of the messages, including setters.
 *
 */
public final class SenderConfig extends SenderConfigReadOnly implements IConfig {

    /**
     * Constructor, enables forwarding of ERINOT and PAXLST messages by default.
     */
    public SenderConfig() {
        // The base class leaves both flags false (boolean default). A SenderConfig therefore
        // permits forwarding until it is switched off.
        this.allowForwardErinot = true;
        this.allowForwardPaxlst = true;
    }

    /**
     * Sets the emailAddress property.
     *
     * This field must be set to create and send messages and should never exceed 68 characters.
     *
     * @param emailAddress the mail address.
     */
    public void setEmailAddress(final String emailAddress) {
        // The length limits in these javadocs are not enforced by the setters. Any value,
        // including null, is stored as given.
        this.emailAddress = emailAddress;
    }

    /**
     * Sets the senderId property.
     *
     * This field must be set to create and send messages, and should never exceed 25 characters.
     *
     * @param senderId the sender identifier.
     */
    public void setSenderId(final String senderId) {
        this.senderId = senderId;
    }

    /**
     * Sets the ediMailboxNumber property.
     *
     * @param ediMailboxNumber the EDI mailbox number. This field must be set to create and send messages, and should never
     * exceed 70 characters.
     */
    public void setEdiMailboxNumber(final String ediMailboxNumber) {
        this.ediMailboxNumber = ediMailboxNumber;
    }

    /**
     * Sets the reportingId property.
     *
     * This is the reporting id of the sender, up to a maximum of 9 characters.
     *
     * @param reportingId the reporting id.
     */
    public void setReportingId(final String reportingId) {
        this.reportingId = reportingId;
    }

    /**
     * Sets the allowForwardErinot property.
     * @param allowForwardErinot Enable the forward ERINOT messages feature.
     */
    public void setAllowForwardErinot(final boolean allowForwardErinot) {
        this.allowForwardErinot = allowForwardErinot;
    }

    /**
     * Sets the allowForwardPaxlst property.
     * @param allowForwardPaxlst Enable the forward PAXLST messages feature.
     */
    public void setAllowForwardPaxlst(final boolean allowForwardPaxlst) {
        // The base class keeps the fields protected and its getters final, so this subclass alone
        // adds writes without changing how values are read.
        this.allowForwardPaxlst = allowForwardPaxlst;
    }
}

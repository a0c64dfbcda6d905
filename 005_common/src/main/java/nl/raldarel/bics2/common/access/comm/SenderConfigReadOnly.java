/*
 * Holds the sender details used in ERI messages as protected fields with final getters only.
 * SenderConfig extends it to add setters and to switch both forwarding flags on in its
 * constructor.
 */
package nl.raldarel.bics2.common.access.comm;

import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Information about the sender of the messages. Contains read-only accessors.
 *
 */
public class SenderConfigReadOnly {

    /**
     * Strings start empty; the length limits in the docs are not checked here or in the
     * SenderConfig setters.
     */
    @ScomDoc("Het e-mailadres zoals deze gebruikt wordt in de ERI berichten (verplicht, maximale lengte = 68 karakters).")
    protected String emailAddress = "";

    @ScomDoc("De identifier van de verzender zoals deze gebruikt wordt in de ERI berichten (verplicht, maximale lengte = 25 karakters).")
    protected String senderId = "";

    @ScomDoc("Het EDI mailbox nummer zoals deze gebruikt wordt in de ERI berichten (verplicht, maximale lengte = 70 karakters).")
    protected String ediMailboxNumber = "";

    @ScomDoc("Het meldID van de verzender zoals deze gebruikt wordt in de ERI berichten (verplicht, maximale lengte = 9 karakters")
    protected String reportingId = "";

    /**
     * Java defaults both flags to false; an instance created through SenderConfig starts with them
     * true.
     */
    @ScomDoc("De mogelijkheid om aan te geven of de ontvangende partij de ERINOT berichten mag doorsturen naar andere bevoegde autoriteiten.")
    protected boolean allowForwardErinot;

    @ScomDoc("De mogelijkheid om aan te geven of de ontvangende partij de PAXLST berichten mag doorsturen naar andere bevoegde autoriteiten.")
    protected boolean allowForwardPaxlst;

    /**
     * @return the emailAddress property.
     */
    public final String getEmailAddress() {
        // The getters are final, so a subclass can change the fields but not how they are read.
        return emailAddress;
    }

    /**
     * @return the senderId property.
     */
    public final String getSenderId() {
        return senderId;
    }

    /**
     * @return the ediMailboxNumber property.
     */
    public final String getEdiMailboxNumber() {
        return ediMailboxNumber;
    }

    /**
     * @return the reportingId property.
     */
    public final String getReportingId() {
        // Like the other getters, this returns the field as is, so a value that was never set
        // comes back as "" rather than null.
        return reportingId;
    }

    /**
     * @return Return the allowForwardErinot property.
     */
    public final boolean isAllowForwardErinot() {
        return allowForwardErinot;
    }

    /**
     * @return Return the allowForwardPaxlst property.
     */
    public final boolean isAllowForwardPaxlst() {
        return allowForwardPaxlst;
    }

}

/*
 * Carries the single party identification of a NAD composite as a mutable string. Its setter
 * returns this instance, so building and attaching it can be chained.
 */
package nl.raldarel.bics2.comm.edifact.iftdgn.field;

/**
 * Composite C082 of NAD: the identification of the party.
 */
public final class PartyIdentificationDetailsC082 {

    private String partyIdentification;

    public String getPartyIdentification() {
        return partyIdentification;
    }

    public PartyIdentificationDetailsC082 setPartyIdentification(final String partyIdentification) {
        this.partyIdentification = partyIdentification;
        return this;
    }
}

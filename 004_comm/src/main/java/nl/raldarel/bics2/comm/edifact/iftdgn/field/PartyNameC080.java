/*
 * Holds the two party name lines of a NAD composite as independent mutable strings. Each line has
 * a getter and a chaining setter that returns the same instance. Either line may stay null.
 */
package nl.raldarel.bics2.comm.edifact.iftdgn.field;

/**
 * Composite C080 of NAD: up to two lines of party name.
 */
public final class PartyNameC080 {

    private String partyName1;
    private String partyName2;

    public String getPartyName1() {
        return partyName1;
    }

    public PartyNameC080 setPartyName1(final String partyName1) {
        this.partyName1 = partyName1;
        return this;
    }

    public String getPartyName2() {
        return partyName2;
    }

    public PartyNameC080 setPartyName2(final String partyName2) {
        this.partyName2 = partyName2;
        return this;
    }
}

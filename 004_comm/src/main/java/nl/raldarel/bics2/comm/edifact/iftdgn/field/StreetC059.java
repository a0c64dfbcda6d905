/*
 * Holds the single street and number or PO box line of a NAD composite. Its setter returns this
 * instance for chaining.
 */
package nl.raldarel.bics2.comm.edifact.iftdgn.field;

/**
 * Composite C059 of NAD: the street line.
 */
public final class StreetC059 {

    private String streetAndNumberPOBox1;

    public String getStreetAndNumberPOBox1() {
        return streetAndNumberPOBox1;
    }

    public StreetC059 setStreetAndNumberPOBox1(final String streetAndNumberPOBox1) {
        this.streetAndNumberPOBox1 = streetAndNumberPOBox1;
        return this;
    }
}

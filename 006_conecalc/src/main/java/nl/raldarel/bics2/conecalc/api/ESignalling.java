/*
 * Enumerates the signalling that a result maps to, as cone counts or letter codes, each with its
 * display string.
 */
package nl.raldarel.bics2.conecalc.api;

public enum ESignalling {

    CONES_0("0"),
    CONES_1("1"),
    CONES_2("2"),
    CONES_3("3"),
    TRANSPORT_BAN("V"),
    B_FLAG("B");

    private final String value;

    private ESignalling(final String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}

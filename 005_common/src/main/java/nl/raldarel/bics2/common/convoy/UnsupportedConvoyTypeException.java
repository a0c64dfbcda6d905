/*
 * A checked exception whose message is the bare convoy type code; CPConvoy catches it and logs
 * that message.
 */
package nl.raldarel.bics2.common.convoy;

/**
 * Thrown when no vessel type configuration exists for a convoy type code.
 */
public final class UnsupportedConvoyTypeException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param convoyTypeCode the RPSS code of the convoy type
     */
    public UnsupportedConvoyTypeException(String convoyTypeCode) {
        super(convoyTypeCode);
    }
}

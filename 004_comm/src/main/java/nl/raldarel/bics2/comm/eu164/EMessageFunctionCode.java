/*
 * Maps each message function to the code written in the BGM segment; for example, MODIFICATION
 * writes 5. The method of translates from the application's function type by constant name, so
 * both enums must keep matching names.
 */
package nl.raldarel.bics2.comm.eu164;

import nl.raldarel.bics2.common.access.comm.EMessageFunctionType;

/**
 * The message function of an ERI message, with its EDIFACT code (data element 1225).
 */
public enum EMessageFunctionCode {
    /** Original. */
    NEW("9"),
    /** Replace. */
    MODIFICATION("5"),
    /** Cancellation. */
    CANCELLATION("1"),
    /** Final transmission: the voyage has ended. */
    END_OF_VOYAGE("22"),
    /** Transaction on hold: the voyage is interrupted. */
    INTERRUPTION("23"),
    /** Reissue: the interrupted voyage goes on. */
    RESTART("18");

    private final String code;

    EMessageFunctionCode(final String code) {
        this.code = code;
    }

    /**
     * @return the numeric code
     */
    public String getCode() {
        return code;
    }

    /**
     * @return the code of the function the application asks for
     */
    public static EMessageFunctionCode of(final EMessageFunctionType functionType) {
        // valueOf throws IllegalArgumentException for a name that has no counterpart here, and a
        // null argument fails on name().
        return valueOf(functionType.name());
    }
}

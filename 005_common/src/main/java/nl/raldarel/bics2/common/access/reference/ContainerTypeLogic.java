/*
 * Static checks on an ISO 6346 size and type code, each reading one fixed character position.
 */
package nl.raldarel.bics2.common.access.reference;

/**
 * Reads container properties from an ISO 6346 size and type code, such as "22G1" or "22T0". The
 * first character is the length code, the third the type group.
 */
public final class ContainerTypeLogic {

    private ContainerTypeLogic() {
        // utility
    }

    /**
     * @param isoCode the size and type code
     * @return whether the type group is a tank: "T" or, in the older numeric codes, "7"
     */
    public static boolean isTankContainer(String isoCode) {
        // The length check guards charAt(2): "22T0" gives true, "22G1" gives false, and a
        // two-character code gives false.
        return isoCode.length() > 2 && (isoCode.charAt(2) == 'T' || isoCode.charAt(2) == '7');
    }

    /**
     * @param contId the size and type code
     * @return whether the length code is "1", a 10 ft container
     */
    public static boolean isSmallerThan20Ft(String contId) {
        // There is no length check, so the code needs at least one character.
        return contId.charAt(0) == '1';
    }
}

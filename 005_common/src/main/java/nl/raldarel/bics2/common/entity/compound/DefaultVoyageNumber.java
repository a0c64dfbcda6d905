/*
 * Derives a fallback voyage number from the dossier id alone.
 */
package nl.raldarel.bics2.common.entity.compound;

/**
 * Creates the voyage number of a voyage for which the user gave none.
 */
public final class DefaultVoyageNumber {

    private DefaultVoyageNumber() {
    }

    /**
     * @return the dossier id as text, which is unique per file.
     */
    public static String create(int dossierId) {
        // The result is plain decimal text with no padding: 42 gives "42" and -7 gives "-7".
        return Integer.toString(dossierId);
    }
}

/*
 * Holds string constants used across the application's modules; the private constructor keeps the
 * class from ever being instantiated.
 */
package nl.raldarel.bics2.common;

/**
 * Constants shared by all parts of the application.
 */
public final class Bics2Constants {

    /** Root package of the application; entities and config classes are searched below it. */
    public static final String BICS2_PACKAGE_NAME = "nl.raldarel.bics2";

    /** Directory, relative to the installation, holding the initial reference data set. */
    public static final String RDS_DOWNLOAD_IMPORT_PATH = "refdata";

    private Bics2Constants() {
    }
}

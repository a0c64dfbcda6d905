// Stand-in for the outside library nl.technolution.core, which cannot be had; written from its callers in this project.
package nl.technolution.core.util;

import java.util.Locale;

/**
 * Tells the operating system this program runs on.
 */
public final class OsUtils {

    /**
     * Operating system families.
     */
    public enum EOperatingSystem {
        WINDOWS,
        MACOS,
        UNIX
    }

    private OsUtils() {
        // Do not instantiate.
    }

    /**
     * @return the operating system, from the os.name property; all others than Windows and macOS count as Unix
     */
    public static EOperatingSystem getOs() {
        String name = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
        if (name.startsWith("windows")) {
            return EOperatingSystem.WINDOWS;
        }
        return name.startsWith("mac") ? EOperatingSystem.MACOS : EOperatingSystem.UNIX;
    }

    /**
     * @return whether this is Windows
     */
    public static boolean isWindows() {
        return getOs() == EOperatingSystem.WINDOWS;
    }
}

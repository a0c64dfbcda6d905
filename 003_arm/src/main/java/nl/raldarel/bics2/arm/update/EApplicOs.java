/*
 * Maps between the operating system detected at run time, the operating-system names in the
 * versions XML, and the systems that installers exist for. thisApplicOs picks the constant for the
 * running system, and fromOsType picks the one for an installer entry. Both scan the constants in
 * declaration order and return null when nothing matches, so callers must handle null.
 */
package nl.raldarel.bics2.arm.update;

import nl.raldarel.bics2.arm.xml.OsType;
import nl.technolution.core.util.OsUtils;
import nl.technolution.core.util.OsUtils.EOperatingSystem;

/**
 * Operating systems the application has installers for.
 */
public enum EApplicOs {
    WINDOWS(OsType.WINDOWS, EOperatingSystem.WINDOWS),
    MACOS(OsType.MACOS, EOperatingSystem.MACOS),
    UNIX(OsType.UNIX, EOperatingSystem.UNIX);

    private final OsType osType;
    private final EOperatingSystem os;

    /**
     * Each constant pairs its XML name with its run-time operating system, and both lookups
     * compare by identity, which is enough for enum constants.
     */
    EApplicOs(final OsType osType, final EOperatingSystem os) {
        this.osType = osType;
        this.os = os;
    }

    /**
     * @return the operating system this application runs on, or null when it has no installers
     */
    public static EApplicOs thisApplicOs() {
        // A running system that none of the three constants names falls through the loop and gives
        // null.
        final EOperatingSystem current = OsUtils.getOs();
        for (final EApplicOs value : values()) {
            if (value.os == current) {
                return value;
            }
        }
        return null;
    }

    /**
     * @param osType operating system of an installer file in the versions XML; null when the XML named an unknown one
     * @return the matching operating system, or null
     */
    public static EApplicOs fromOsType(final OsType osType) {
        // A null osType matches no constant, because every constant has a non-null osType, so it
        // also gives null.
        for (final EApplicOs value : values()) {
            if (value.osType == osType) {
                return value;
            }
        }
        return null;
    }
}

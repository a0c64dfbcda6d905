/*
 * Builds an immutable pair of release number and build time from the manifest of the jar that
 * loaded a given class. getVersionInfo opens the code source location as a jar stream and reads
 * Implementation-Version and Build-Time. Whenever any step fails, it falls back to a development
 * version. The other getters derive shorter or split forms of the release number without reading
 * the manifest again.
 */
package nl.raldarel.bics2.common.type;

import com.google.common.base.MoreObjects;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.io.InputStream;
import java.security.CodeSource;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Version of the application, read from the manifest of the jar holding a given class. Outside a
 * jar, as during development, a snapshot version is used.
 */
public final class VersionInfo {

    private static final Logger LOG = Log.getLogger();

    private static final String BUILD_TIME = "Build-Time";
    private static final String DEVELOPMENT_VERSION = "0.0.0-SNAPSHOT";
    private static final String UNKNOWN_BUILD_TIME = "unknown";

    private final String releaseNr;
    private final String buildTimeStamp;

    private VersionInfo(String releaseNr, String buildTimeStamp) {
        this.releaseNr = releaseNr;
        this.buildTimeStamp = buildTimeStamp;
    }

    /**
     * Reads Implementation-Version and Build-Time from the manifest of the jar of the class. Never
     * throws: without a readable manifest version the development version is returned.
     *
     * @param clazz a class of the application jar
     * @return the version info
     */
    public static VersionInfo getVersionInfo(Class<?> clazz) {
        try {
            CodeSource codeSource = clazz.getProtectionDomain().getCodeSource();
            // A null code source or location skips reading and leads to the development version.
            if (codeSource != null && codeSource.getLocation() != null) {
                // Try-with-resources closes both streams on every path, including the early
                // return.
                try (InputStream in = codeSource.getLocation().openStream();
                        JarInputStream jar = new JarInputStream(in)) {
                    Manifest manifest = jar.getManifest();
                    if (manifest != null) {
                        Attributes attributes = manifest.getMainAttributes();
                        String version = attributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
                        // Without an Implementation-Version the build time is ignored too, and the
                        // development version is used.
                        if (version != null) {
                            return new VersionInfo(version, MoreObjects.firstNonNull(attributes.getValue(BUILD_TIME),
                                    UNKNOWN_BUILD_TIME));
                        }
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // After this warning, control goes on to the info log below, so a failure is logged
            // twice before the fallback.
            LOG.warn("Cannot read version from manifest of {}", clazz, e);
        }
        LOG.info("No version found in manifest of {}, using development version", clazz);
        return new VersionInfo(DEVELOPMENT_VERSION, UNKNOWN_BUILD_TIME);
    }

    /**
     * @return the full release number, e.g. "2.5.1.1234" or "2.5.1-SNAPSHOT"
     */
    public String getReleaseNr() {
        return releaseNr;
    }

    /**
     * @return the release number without build number, e.g. "2.5.1" or "2.5.1-SNAPSHOT"
     */
    public String getShortReleaseNr() {
        List<String> parts = Splitter.on('.').splitToList(releaseNr);
        // "2.5.1.1234" splits into four parts and becomes "2.5.1"; "0.0.0-SNAPSHOT" has three
        // parts and is returned unchanged.
        return parts.size() > 3 ? String.join(".", parts.subList(0, 3)) : releaseNr;
    }

    /**
     * @return the parts of the release number, split at '.' and '-', e.g. [2, 5, 1, SNAPSHOT]
     */
    public List<String> getReleaseParts() {
        // "2.5.1.1234" gives [2, 5, 1, 1234]; the list is immutable, so callers cannot change it.
        return ImmutableList.copyOf(Splitter.onPattern("[.-]").split(releaseNr));
    }

    /**
     * @return the build time from the manifest, or "unknown"
     */
    public String getBuildTimeStamp() {
        return buildTimeStamp;
    }
}

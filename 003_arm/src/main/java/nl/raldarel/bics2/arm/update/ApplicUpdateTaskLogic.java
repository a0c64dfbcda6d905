/*
 * Selects an application update from a parsed versions document and flattens it into an
 * ApplicUpdate for the running OS. findUpdate picks the first update whose from-version equals the
 * current version, whose to-version is higher, and whose reporting-id pattern (if any) matches the
 * configured reporting id. The caller then passes that result to translateToUpdate, which looks
 * for this OS's file entry and builds the update from its release date, changelog URLs, download
 * URL and MD5 sum. The update logger is fetched lazily on the first warning and then reused.
 */
package nl.raldarel.bics2.arm.update;

import com.google.common.base.Preconditions;
import com.google.common.hash.HashCode;

import java.net.MalformedURLException;
import java.net.URL;
import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.Map;

import nl.raldarel.bics2.arm.xml.ApplicationVersions;
import nl.raldarel.bics2.arm.xml.ChangelogType;
import nl.raldarel.bics2.arm.xml.FileType;
import nl.raldarel.bics2.arm.xml.UpdateType;
import nl.raldarel.bics2.arm.xml.VersionType;
import nl.raldarel.bics2.common.access.applic.ILogService;
import nl.raldarel.bics2.common.access.applic.ILoggerService;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.util.xml.XmlHelper;
import nl.raldarel.bics2.install.external.VersionNr;

/**
 * Logic about finding and installing application updates.
 */
public final class ApplicUpdateTaskLogic {

    /**
     * Null until getUpdateLog first needs it; not final because it is filled lazily.
     */
    private ILogService updateLog;
    private final IConfigDataService configDataService;
    private final ILoggerService loggerService;

    /**
     * @param configDataService service to read application configuration
     * @param loggerService service to get the update logger
     */
    public ApplicUpdateTaskLogic(final IConfigDataService configDataService, final ILoggerService loggerService) {
        this.configDataService = configDataService;
        this.loggerService = loggerService;
    }

    /**
     * Find an update (should be called {@link #translateToUpdate(UpdateType)} for this situation).
     * 
     * @param applicationVersions update collection
     * @param ownVersion the current vars version
     * @return relevant update or <code>null</code>
     */
    public UpdateType findUpdate(final ApplicationVersions applicationVersions, final String ownVersion) {
        // Read once per call rather than per update, so every candidate is checked against the
        // same reporting id; it may be null, which reportingIdMatchesRegexp handles.
        final String reportingId = configDataService.getLocalConfig(HomeAccountConfig.class).getSenderConfig().getReportingId();

        // Document order decides: if several updates match, the first one listed wins, and no
        // match gives null rather than an empty Optional.
        return applicationVersions.getUpdates().getUpdate().stream().filter(u -> isMatchingNewUpdate(u, ownVersion, reportingId)).findFirst()
                .orElse(null);
    }

    /**
     * Check if the supplied update is a suitable update and should be applied right away.
     * 
     * @param update to check for
     * @param ownVersion our own VARS version
     * @param reportingId our own reporting id
     * @return <code>true</code> if the specified update is suitable to start downloading
     */
    private boolean isMatchingNewUpdate(final UpdateType update, final String ownVersion, final String reportingId) {
        // All three conditions must hold, and the from label must equal ownVersion exactly as a
        // string. Example: with own version "2.3", an update from "2.3" to "2.4" qualifies only if
        // VersionNr.compare ranks "2.4" above "2.3"; an update from "2.3" to "2.3" is rejected.
        return update.getFromVersion().getLabel().equals(ownVersion)
                && VersionNr.compare(update.getToVersion().getLabel(), ownVersion) > 0
                && reportingIdMatchesRegexp(reportingId, update.getMeldIdRegexp());
    }

    /**
     * Check if reportingId matches provided regular expression.
     * 
     * @param reportingId string to check
     * @param meldIdRegexp regular expression
     * @return <code>true</code> if reportingId matches regexp or <code>regexp == null</code>
     */
    private boolean reportingIdMatchesRegexp(final String reportingId, final String meldIdRegexp) {
        // String.matches requires the whole reporting id to match the pattern, not just part of
        // it. A missing pattern admits everyone, while a missing reporting id fails any pattern.
        return meldIdRegexp == null || (reportingId != null && reportingId.matches(meldIdRegexp));
    }

    /**
     * Translate a {@linkplain UpdateType} into a flattened {@linkplain ApplicUpdate} and check whether there is a suitable application
     * file for our own OS.
     * 
     * @param update The full update object to flatten
     * @return Flattened update or <code>null</code> if there is no suitable application file for our own OS
     */
    public ApplicUpdate translateToUpdate(final UpdateType update) {
        final EApplicOs thisApplicOs = EApplicOs.thisApplicOs();
        final VersionType newVersion = update.getToVersion();

        // Without a known OS no file entry could ever match, so the method gives up before
        // looping.
        if (thisApplicOs == null) {
            this.getUpdateLog().warn("This OS is not supported", System.getProperty("os.name"));
            return null;
        }

        for (final FileType file : newVersion.getFile()) {
            final EApplicOs applicOs = EApplicOs.fromOsType(file.getOs());
            // An OS tag that cannot be mapped aborts the whole translation with a
            // NullPointerException, even if a later file would have matched.
            Preconditions.checkNotNull(applicOs, "unsupported OS tag in XML: " + file.getOs().name());
            if (thisApplicOs.equals(applicOs)) {
                try {
                    // Optional deadline that stays null when the XML has none.
                    OffsetDateTime updateRequiredBy = null;
                    if (update.getUpdateRequiredBy() != null) {
                        updateRequiredBy = XmlHelper.fromXmlCalendar(update.getUpdateRequiredBy());
                    }
                    // Returns at the first usable file for this OS; the release date is converted
                    // without the null check used for the deadline.
                    return new ApplicUpdate(
                        newVersion.getLabel(),
                        XmlHelper.fromXmlCalendar(newVersion.getReleaseDate()),
                        ApplicUpdateTaskLogic.getChangeLogMap(newVersion),
                        new URL(file.getHref()),
                        HashCode.fromBytes(file.getMd5Sum()),
                        updateRequiredBy,
                        update.getMaxDismissCount());
                } catch (final MalformedURLException ex) {
                    // A malformed href is logged and the loop continues, so a later file for the
                    // same OS can still be used; if none works the method returns null.
                    this.getUpdateLog().warn("Failed to interpret application file information", ex);
                }
            }
        }
        return null;
    }

    /**
     * Translate a {@linkplain VersionType} into map of language to changelog URL.
     * 
     * @param versionUpdate The full version object to flatten
     * @return Flattened change logs
     */
    private static Map<ELanguage, String> getChangeLogMap(final VersionType versionUpdate) {
        final Map<ELanguage, String> changeLogs = new HashMap<>();

        for (final ChangelogType changelog : versionUpdate.getChangelog()) {
            // Maps by the enum constant name; an unknown name yields null and trips the next check
            // with a NullPointerException.
            final ELanguage language = ELanguage.fromValue(changelog.getLang().name());
            Preconditions.checkNotNull(language, "unsupported language tag in XML: " + changelog.getLang().name());
            // A second changelog in the same language replaces the earlier one.
            changeLogs.put(language, changelog.getHref());
        }

        return changeLogs;
    }

    /**
     * Created on first use and cached in the field; there is no synchronization.
     */
    private ILogService getUpdateLog() {
        if (this.updateLog == null) {
            this.updateLog = this.loggerService.getUpdateLogger(this.getClass());
        }
        return this.updateLog;
    }
}

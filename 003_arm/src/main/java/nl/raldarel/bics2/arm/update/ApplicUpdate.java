/*
 * An immutable value that describes one available update as read from the versions file. It holds
 * the version, release date, per-language change logs and installer location with its MD5, plus an
 * optional dismiss limit and an optional required-by moment, either of which may be null.
 * `getInstallerName` derives a local file name from the version and the running operating system.
 * Equality decides whether a freshly checked update counts as different from the one already held.
 */
package nl.raldarel.bics2.arm.update;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.common.hash.HashCode;

import java.net.URL;
import java.time.OffsetDateTime;
import java.util.Map;
import java.util.Objects;

import nl.raldarel.bics2.common.entity.ELanguage;
import nl.technolution.core.util.OsUtils;

public final class ApplicUpdate {

		private final String version;
		private final OffsetDateTime releaseDate;
		/**
		 * Copied with `ImmutableMap.copyOf`, so later changes to the caller's map are not seen,
		 * and null keys or values are rejected.
		 */
		private final ImmutableMap<ELanguage, String> changeLogs;
		private final URL remoteFileUrl;
		private final HashCode md5FileHash;
		/**
		 * Null means this update sets no dismiss limit of its own.
		 */
		private final Integer maxDismissCount;
		/**
		 * Null means the update never becomes mandatory.
		 */
		private final OffsetDateTime updateRequiredBy;

		/**
		 * Create a new Update from a parsed application versions file.
		 *
		 * @param version Unique version number.
		 * @param releaseDate Release date of the update.
		 * @param changeLogs Change log per language
		 * @param remoteFileUrl Source of the update file
		 * @param md5FileHash MD5 hash of the update file
		 * @param updateRequiredBy Specifies the latest moment the update should be installed.
		 * @param maxDismissCount Specify the maximum amount of times the user is allowed to dismiss updates.
		 */
		public ApplicUpdate(final String version, final OffsetDateTime releaseDate, final Map<ELanguage, String> changeLogs,
				final URL remoteFileUrl, final HashCode md5FileHash, final OffsetDateTime updateRequiredBy, final Integer maxDismissCount) {
				this.version = version;
				this.releaseDate = releaseDate;
				this.changeLogs = ImmutableMap.copyOf(changeLogs);
				this.remoteFileUrl = remoteFileUrl;
				this.md5FileHash = md5FileHash;
				this.updateRequiredBy = updateRequiredBy;
				this.maxDismissCount = maxDismissCount;
		}

		/*
		 * Getters
		 */
		public String getVersion() {
				return version;
		}

		public OffsetDateTime getReleaseDate() {
				return releaseDate;
		}

		public ImmutableMap<ELanguage, String> getChangeLogs() {
				return changeLogs;
		}

		public URL getRemoteFileUrl() {
				return remoteFileUrl;
		}

		public HashCode getMd5FileHash() {
				return md5FileHash;
		}

		public Integer getMaxDismissCount() {
				return maxDismissCount;
		}

		public OffsetDateTime getUpdateRequiredBy() {
				return updateRequiredBy;
		}

		public String getInstallerName() {
				// For example, version 2.3 on Windows gives `bics2update-2.3.exe`, and on macOS
				// `bics2update-2.3.pkg`.
				final String baseName = "bics2update-" + version;
				switch (OsUtils.getOs()) {
						case MACOS:
								return baseName + ".pkg";

						case UNIX:
								return baseName + ".bin";

						case WINDOWS:
								return baseName + ".exe";

						// Any other OS value gives the base name with no extension.
						default:
								return baseName;
				}
		}

		/*
		 * Overrides
		 */
		@Override
		public boolean equals(final Object obj) {
				if (obj instanceof ApplicUpdate) {
						final ApplicUpdate o = (ApplicUpdate) obj;
						// Release date and change logs are not compared, so an update that differs
						// only in those counts as equal. URLs are compared by their external text
						// form.
						return version.equals(o.version)
								&& remoteFileUrl.toExternalForm().equals(o.remoteFileUrl.toExternalForm())
								&& md5FileHash.equals(o.md5FileHash)
								&& Objects.equals(maxDismissCount, o.maxDismissCount)
								&& Objects.equals(updateRequiredBy, o.updateRequiredBy);
				} else {
						return false;
				}
		}

		@Override
		public int hashCode() {
				// Uses only version, URL and hash, a subset of the fields that `equals` compares.
				return Objects.hash(version, remoteFileUrl, md5FileHash);
		}

		@Override
		public String toString() {
				// Prints only the identifying fields; this is the text that appears in the update
				// log.
				return MoreObjects
						.toStringHelper(getClass())
						.add("version", version)
						.add("remoteFileUrl", remoteFileUrl)
						.add("md5hash", md5FileHash)
						.toString();
		}
}

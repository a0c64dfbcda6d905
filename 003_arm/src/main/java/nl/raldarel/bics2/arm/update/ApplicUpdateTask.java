/*
 * Runs as a periodic task that checks the versions file and holds the single update the
 * application may install, and serves it through `IApplicRevisionService`. `execute` starts a
 * check only once `nextCheckTime` has passed. A check downloads the versions file, lets
 * `ApplicUpdateTaskLogic` pick a matching update, and passes it to `processUpdateChanges`, which
 * replaces the current update and its state when it differs. The state moves from `CHECK4UPDATE`
 * to `UPDATE_AVAILABLE` when an update appears, then to `DOWNLOAD_AVAILABLE` or `COMM_FAILED`
 * after `downloadInstaller`. Dismiss counts and times live in the local config, and
 * `currentUpdate` with `currentUpdateState` is guarded by `dataSync`.
 */
package nl.raldarel.bics2.arm.update;

import com.google.common.annotations.VisibleForTesting;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.util.Objects;

import nl.raldarel.bics2.arm.config.ArmGlobalConfig;
import nl.raldarel.bics2.arm.config.ArmLocalConfig;
import nl.raldarel.bics2.arm.xml.ApplicationVersions;
import nl.raldarel.bics2.arm.xml.UpdateType;
import nl.raldarel.bics2.common.access.applic.ILogService;
import nl.raldarel.bics2.common.access.applic.ILoggerService;
import nl.raldarel.bics2.common.access.comm.DownloadException;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.access.revision.ApplicUpdateVersion;
import nl.raldarel.bics2.common.access.revision.EApplicUpdateState;
import nl.raldarel.bics2.common.access.revision.IApplicRevisionService;
import nl.raldarel.bics2.common.component.TaskBase;
import nl.raldarel.bics2.common.component.config.TaskConfig;
import nl.raldarel.bics2.common.type.VersionInfo;
import nl.raldarel.bics2.common.util.SystemTime;

@Singleton
public final class ApplicUpdateTask extends TaskBase implements IApplicRevisionService {

	public static final Duration COMM_RETRY_INTERVAL = Duration.ofSeconds(60);
	/**
	 * Guards `currentUpdate` and `currentUpdateState`. It is also held for the whole installer
	 * download, so state readers wait until the download ends.
	 */
	private final Object dataSync = new Object();
	private final VersionInfo versionInfo;

	private final ApplicCommService commService;
	private final ILoggerService loggerService;
	/**
	 * Starting at `MIN` makes the very first `execute` run a check.
	 */
	private OffsetDateTime nextCheckTime = OffsetDateTime.MIN;
	private ApplicUpdate currentUpdate;
	private EApplicUpdateState currentUpdateState = EApplicUpdateState.CHECK4UPDATE;
	/**
	 * Created lazily on first use by `getUpdateLog`.
	 */
	private ILogService updateLog;
	private final IConfigDataService configDataService;
	private final ApplicUpdateTaskLogic applicUpdateTaskLogic;

	@Inject
	public ApplicUpdateTask(final VersionInfo versionInfo, final ApplicCommService commService, final ILoggerService loggerService,
			final IConfigDataService configDataService) {
		this.versionInfo = versionInfo;
		this.commService = commService;
		this.loggerService = loggerService;
		this.configDataService = configDataService;
		// The logic object is built here from the same config and logger services rather than
		// injected.
		applicUpdateTaskLogic = new ApplicUpdateTaskLogic(this.configDataService, loggerService);
	}

	@Override
	public TaskConfig getTaskConfig() {
		return new TaskConfig(Duration.ofSeconds(1), Duration.ofMinutes(1), true);
	}

	@Override
	public ApplicUpdateVersion getUpdateVersion() {
		synchronized (dataSync) {
			// Asking for the version when no update is held resets the state to `CHECK4UPDATE`,
			// whatever the state said before.
			if (currentUpdate == null) {
				getUpdateLog().info("Ignored download start; no update available");
				currentUpdateState = EApplicUpdateState.CHECK4UPDATE;
				return null;
			} else {
				// Dismissibility is computed at this moment from the current config and clock,
				// while holding the lock.
				return new ApplicUpdateVersion(currentUpdate.getVersion(),
						currentUpdate.getChangeLogs(),
						currentUpdate.getReleaseDate(),
						canCurrentUpdateBeDismissed());
			}
		}
	}

	private ArmGlobalConfig getArmGlobalConfig() {
		return configDataService.getGlobalConfig(ArmGlobalConfig.class);
	}

	private ArmLocalConfig getArmLocalConfig() {
		return configDataService.getLocalConfig(ArmLocalConfig.class);
	}

	@Override
	public String getInstallerName() {
		synchronized (dataSync) {
			return currentUpdate == null ? null : currentUpdate.getInstallerName();
		}
	}

	@Override
	public void downloadInstaller(final OutputStream output) {
		synchronized (dataSync) {
			// Holding `dataSync` during the download stops a concurrent check from swapping
			// `currentUpdate` mid-download.
			try {
				if (currentUpdate == null) {
					getUpdateLog().info("Ignored download start; no update available");
					return;
				}
				getUpdateLog().info("Accepted download start");
				final boolean downloaded = commService.downloadInstaller(currentUpdate.getRemoteFileUrl(), output, currentUpdate.getMd5FileHash());
				if (downloaded) {
					getUpdateLog().info("Download completed of installer {}", currentUpdate.getRemoteFileUrl());
					currentUpdateState = EApplicUpdateState.DOWNLOAD_AVAILABLE;
				} else {
					// An aborted download and a `DownloadException` both end in `COMM_FAILED`.
					currentUpdateState = EApplicUpdateState.COMM_FAILED;
				}
			} catch (final DownloadException e) {
				getUpdateLog().info("Download exception received {}", e);
				currentUpdateState = EApplicUpdateState.COMM_FAILED;
			}
		}
	}

	@Override
	public EApplicUpdateState getUpdateState() {
		synchronized (dataSync) {
			return currentUpdateState;
		}
	}

	@Override
	public VersionInfo getCurrentVersionInfo() {
		return versionInfo;
	}

	private ILogService getUpdateLog() {
		if (updateLog == null) {
			updateLog = loggerService.getUpdateLogger(getClass());
		}
		return updateLog;
	}

	@Override
	public boolean execute() {
		// Checks when now is at or after `nextCheckTime`; otherwise the call does nothing.
		if (!SystemTime.nowOffsetDateTime().isBefore(nextCheckTime))
		{
			downloadVersionInfo();
		}
		return false;
	}

	/**
	 * Try to download a new version file and update the update info accordingly.
	 */
	private void downloadVersionInfo() {
		// Download the 'versions' file as ApplicationVersions
		final URL url = commService.getVersionFileUrl();
		// A missing or malformed URL waits the full check interval, not the retry interval.
		if (url == null) {
			getUpdateLog().warn("Missing valid URL for 'versions' file");
			// No retry; wait for the normal check interval.
			nextCheckTime = SystemTime.nowOffsetDateTime().plus(commService.getCheckInterval());
			return;
		}
		final ApplicationVersions applicVersions = commService.downloadVersions(url);
		if (applicVersions == null) {
			getUpdateLog().warn("Failed to retrieve 'versions' file");
			// A failed download or parse retries sooner; with the default config that is one
			// minute instead of one day.
			nextCheckTime = SystemTime.nowOffsetDateTime().plus(commService.getRetryInterval());
			return;
		}

		// Matched against the running release number; null means no entry in the file applies to
		// this installation.
		UpdateType availableApplicationUpdate = applicUpdateTaskLogic.findUpdate(applicVersions, versionInfo.getReleaseNr());
		ApplicUpdate applicUpdate = null;
		if (availableApplicationUpdate != null) {
			applicUpdate = applicUpdateTaskLogic.translateToUpdate(availableApplicationUpdate);
		}

		if (applicUpdate != null) {
			getUpdateLog().info("Found application update {} for version {}, OS {}", applicUpdate.getVersion(), versionInfo.getReleaseNr(), EApplicOs.thisApplicOs());
		} else {
			getUpdateLog().info("Found no application update for version {}, OS {}", versionInfo.getReleaseNr(), EApplicOs.thisApplicOs());
		}

		processUpdateChanges(applicUpdate);
	}

	@VisibleForTesting
	void processUpdateChanges(final ApplicUpdate newUpdate) {
		synchronized (dataSync) {
			// Because `equals` ignores release date and change logs, an update that is unchanged
			// in the compared fields keeps the existing object and state, so a downloaded
			// installer stays `DOWNLOAD_AVAILABLE` across checks.
			final boolean hasUpdateChanged = !Objects.equals(newUpdate, currentUpdate);
			if (hasUpdateChanged) {
				final ApplicUpdate previousUpdate = currentUpdate;
				currentUpdate = newUpdate;
				if (newUpdate != null) {
					currentUpdateState = EApplicUpdateState.UPDATE_AVAILABLE;
					getUpdateLog().info("New installer download available: {}", newUpdate);
				} else {
					currentUpdateState = EApplicUpdateState.CHECK4UPDATE;
					getUpdateLog().info("Installer download no longer available: {}", previousUpdate);
				}
			}
		}
		// Set after every completed check, whether or not anything changed, and outside the lock.
		nextCheckTime = SystemTime.nowOffsetDateTime().plus(commService.getCheckInterval());
	}

	/**
	 * Updates can only be dismissed if the maximum dismiss count still allows it AND if the update is not mandatory yet.
	 *
	 * @return True if the current version is dismissable, however this value may have changed in the meantime.
	 */
	private boolean canCurrentUpdateBeDismissed() {
		final ArmLocalConfig localArmConfig = getArmLocalConfig();
		final ArmGlobalConfig globalArmConfig = getArmGlobalConfig();
		// For example, with a global maximum of 2, a dismiss target equal to this version and a
		// count of 2, the test 2 < 2 fails, so the update is not dismissable. A version other than
		// the dismiss target always passes this step.
		boolean dismissable = !currentUpdate.getVersion().equals(localArmConfig.getDismissTarget()) || localArmConfig.getDismissCount() < globalArmConfig.getMaxDismissCount();
		// Once the required-by moment is reached, the update can no longer be dismissed.
		if (currentUpdate.getUpdateRequiredBy() != null) {
			// Only when mandatory.
			dismissable = dismissable && SystemTime.nowOffsetDateTime().isBefore(currentUpdate.getUpdateRequiredBy());
		}
		// The per-update limit applies on top of the global one, so the smaller of the two
		// decides.
		if (currentUpdate.getMaxDismissCount() != null) {
			// Only when restricted.
			dismissable = dismissable && (!currentUpdate.getVersion().equals(localArmConfig.getDismissTarget())
					|| localArmConfig.getDismissCount() < currentUpdate.getMaxDismissCount());
		}
		return dismissable;
	}

	/**
	 * Retrieve the download directory, e.g. for the GUI to open it.
	 *
	 * @return download directory
	 */
	public String getDownloadDir() {
		return commService.getDownloadDir();
	}

	@Override
	public void dismissUpdate() {
		final ArmLocalConfig armLocalConfig = getArmLocalConfig();
		// Takes the lock and may reset the state to `CHECK4UPDATE` when no update is held. The
		// rest of this method runs without the lock.
		final ApplicUpdateVersion updateVersion = getUpdateVersion();
		if (updateVersion == null) {
			throw new IllegalStateException("Incorrect interaction: Requested dismiss while there is no update");
		}
		// The count is kept per target version. Dismissing a different version starts over at 1
		// and makes that version the target.
		if (updateVersion.getVersion().equals(armLocalConfig.getDismissTarget())) {
			armLocalConfig.setDismissCount(armLocalConfig.getDismissCount() + 1);
		} else {
			armLocalConfig.setDismissCount(1);
			armLocalConfig.setDismissTarget(updateVersion.getVersion());
		}
		// This timestamp starts the reminder period that `isApplicUpdateDismissed` measures.
		armLocalConfig.setUpdateNotificationLastDismissed(ZonedDateTime.now());
		configDataService.saveLocalConfig(armLocalConfig);
	}

	@Override
	public boolean isApplicUpdateDismissed() {
		final ArmLocalConfig armLocalConfig = getArmLocalConfig();
		// Only a dismissal of exactly the current version hides it.
		if (currentUpdate == null || !currentUpdate.getVersion().equals(armLocalConfig.getDismissTarget())) {
			// If dismissed version not matching current update then reminder is shown again.
			return false;
		}
		final ZonedDateTime lastDismissed = armLocalConfig.getUpdateNotificationLastDismissed();
		// For example, dismissed at 10:00 with the default one-day interval, the update stays
		// hidden until 10:00 the next day, after which this returns false.
		final ZonedDateTime dismissLimit = lastDismissed.plus(getArmGlobalConfig().getUpdateReminderInterval());
		return dismissLimit.isAfter(ZonedDateTime.now());
	}

	@Override
	public Duration getUpdateReminderInterval() {
		// Read from the global config on every call.
		return configDataService.getGlobalConfig(ArmGlobalConfig.class).getUpdateReminderInterval();
	}
}

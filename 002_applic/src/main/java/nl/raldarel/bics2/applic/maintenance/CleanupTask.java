/*
 * Periodic maintenance task that deletes files marked as deleted once they are older than a
 * configured age, and then prunes old event log entries. Both cutoffs, and the run interval, come
 * from CleanupTaskConfig, which is read again on every call.
 */
package nl.raldarel.bics2.applic.maintenance;

import java.time.Duration;
import java.time.OffsetDateTime;

import nl.raldarel.bics2.applic.persistence.access.IAMFileDataFacade;
import nl.raldarel.bics2.applic.persistence.access.IEventLogFacade;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.component.TaskBase;
import nl.raldarel.bics2.common.component.config.TaskConfig;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * The cleanup task removes deleted files and expired event log entries.
 */
public final class CleanupTask extends TaskBase {

	private static final Logger LOG = Log.getLogger();

	private final IConfigQueryService configAccessor;
	private final IAMFileDataFacade fileDataFacade;
	private final IEventLogFacade eventLogFacade;

	public CleanupTask(final IConfigQueryService configAccessor, final IAMFileDataFacade fileDataFacade,
			final IEventLogFacade eventLogFacade) {
		this.configAccessor = configAccessor;
		this.fileDataFacade = fileDataFacade;
		this.eventLogFacade = eventLogFacade;
	}

	public boolean execute() {
		// The config is read on every run, so changes to it apply from the next run onwards.
		final CleanupTaskConfig config = getConfig();
		cleanupDeletedReportingUnits(config.getFileDeletionExpiryTime());
		// Event log entries older than now minus the configured expiry are passed to
		// cleanupEvents; with the default of 30 days, only entries older than 30 days qualify.
		eventLogFacade.cleanupEvents(OffsetDateTime.now().minus(config.getEventLogDeletionExpiryTime()));
		return false;
	}

	private void cleanupDeletedReportingUnits(final Duration fileDeletionExpiryTime) {
		
		final OffsetDateTime before = OffsetDateTime.now().minus(fileDeletionExpiryTime);
		int removedCount = 0;
		
		// Files are removed one call at a time until the facade returns false. With the returns
		// true, true, false, removedCount ends at 2, one for each call that returned true.
		boolean workDone = fileDataFacade.cleanupDeletedFile(before);
		while (workDone) {
			workDone = fileDataFacade.cleanupDeletedFile(before);
			removedCount++;
		}
		LOG.info("Cleanup removed {} files", removedCount);
		
	}

	@Override
	public TaskConfig getTaskConfig() {
		
		final CleanupTaskConfig config = getConfig();
		// The interval is taken from the config each time the task configuration is asked for.
		return new TaskConfig(config.getCleanupInterval(), Duration.ofHours(1), true);
		
	}

	private CleanupTaskConfig getConfig() {
		return configAccessor.getGlobalConfig(CleanupTaskConfig.class);
	}

}

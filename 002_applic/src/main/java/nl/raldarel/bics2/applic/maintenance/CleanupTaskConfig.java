/*
 * Global configuration for the cleanup task, stored in the group named am_cleanup. It holds the
 * run interval and the two ages that CleanupTask turns into cutoff times.
 */
package nl.raldarel.bics2.applic.maintenance;

import java.time.Duration;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

@GroupConfig("am_cleanup")
public final class CleanupTaskConfig implements IGlobalConfig {

	@ScomDoc("Het tijdsinterval in seconden tussen de uitvoeringen van de opschoontaak.")
	private Duration cleanupInterval = Duration.ofDays(1);

	@ScomDoc("De tijdsduur in seconden dat een dossier niet aangepast mag zijn voordat deze verwijderd mag worden.")
	private Duration fileDeletionExpiryTime = Duration.ofDays(1);

	@ScomDoc("De tijdsduur in seconden dat een event logentry moet bestaan voordat deze verwijderd mag worden.")
	private Duration eventLogDeletionExpiryTime = Duration.ofDays(30);

	public Duration getCleanupInterval() {
		return cleanupInterval;
	}

	public void setCleanupInterval(final Duration cleanupInterval) {
		this.cleanupInterval = cleanupInterval;
	}

	public Duration getFileDeletionExpiryTime() {
		return fileDeletionExpiryTime;
	}

	public void setFileDeletionExpiryTime(final Duration fileDeletionExpiryTime) {
		this.fileDeletionExpiryTime = fileDeletionExpiryTime;
	}

	public Duration getEventLogDeletionExpiryTime() {
		return eventLogDeletionExpiryTime;
	}

	public void setEventLogDeletionExpiryTime(final Duration eventLogDeletionExpiryTime) {
		this.eventLogDeletionExpiryTime = eventLogDeletionExpiryTime;
	}

}

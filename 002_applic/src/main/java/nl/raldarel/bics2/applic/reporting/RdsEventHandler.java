/*
 * Reacts to reference data service events: an up-to-date event is logged and passed on to the
 * injected message scheduler task, while a failed download is only logged as a warning and starts
 * nothing else.
 */
package nl.raldarel.bics2.applic.reporting;

import com.google.common.base.Preconditions;

import jakarta.inject.Inject;

import nl.raldarel.bics2.common.access.reference.IRdsEventListener;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Handles reference data service events.
 */
public final class RdsEventHandler implements IRdsEventListener {
	private static final Logger LOG = Log.getLogger();
	
	private final MessageSchedulerTask messageSchedulerTask;
	
	@Inject
	public RdsEventHandler(MessageSchedulerTask messageSchedulerTask) {
		// A null task is rejected here with a NullPointerException, so the event methods call it
		// without checks.
		this.messageSchedulerTask = Preconditions.checkNotNull(messageSchedulerTask);
	}

	@Override
	public void notifyReferenceDataUpToDate() {
		LOG.info("Event received: Reference data up to date");
		messageSchedulerTask.referenceDataUpToDate();
	}

	@Override
	public void notifyDownloadFailed() {
		LOG.warn("Event received: Reference data download failed");
	}

}

package nl.raldarel.bics2.comm.persistence.access;

import java.time.Duration;
import java.time.OffsetDateTime;

import nl.raldarel.bics2.comm.entity.EriMailQueueEntry;
import nl.raldarel.bics2.common.access.comm.ECLError;

/**
 * Queue updates used by MessageSenderTask. An entry ends up sent, failed for good, or rescheduled.
 * Callers treat a null from findFirstScheduledEntry as nothing to send.
 */
public interface IMailSenderFacade {

  /**
   * Retrieve the first entry scheduled for sending, taking the retry interval into account.
   */
  EriMailQueueEntry findFirstScheduledEntry(Duration retryInterval);

  /**
   * Mark the entry as sent.
   */
  void updateEntrySent(EriMailQueueEntry entry);

  /**
   * Mark the entry as failed.
   */
  void updateEntryFailed(EriMailQueueEntry entry, ECLError errorCode, String cause);

  /**
   * Schedule the entry for a retry, using the given date/time.
   */
  void updateForRetry(EriMailQueueEntry entry, OffsetDateTime offsetDateTime);
}

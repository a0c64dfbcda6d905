/*
 * Sends queued outgoing messages one at a time as a periodic task. Each execute call asks the mail
 * sender facade for the first scheduled queue entry under the global retry interval. It hands that
 * entry to the sender client with the local timeouts, then records the outcome on the queue entry
 * and in the communication log. Authentication and rejection failures mark the entry failed, and
 * any other MessageException hands it back for a retry.
 */
package nl.raldarel.bics2.comm.messagedispatcher;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;

import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.Objects;

import nl.raldarel.bics2.comm.ICLCommunicationLog;
import nl.raldarel.bics2.comm.config.MailSenderConfig;
import nl.raldarel.bics2.comm.config.MessageRetryConfig;
import nl.raldarel.bics2.comm.entity.EriMailQueueEntry;
import nl.raldarel.bics2.comm.persistence.access.IMailSenderFacade;
import nl.raldarel.bics2.common.access.comm.ECLError;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.component.TaskBase;
import nl.raldarel.bics2.common.component.config.TaskConfig;
import nl.raldarel.bics2.common.util.SystemTime;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/*
 * Task for sending a (scheduled) message. 
 */
public final class MessageSenderTask extends TaskBase {

  private final static Logger LOG = Log.getLogger();

  private final ISenderClient senderClient;
  private final IMailSenderFacade messageSenderFacade;
  private final IConfigQueryService configurationAccessor;
  private final ICLCommunicationLog communicationLog;

  public MessageSenderTask(ISenderClient senderClient, IMailSenderFacade messageSenderFacade, IConfigDataService configurationAccessor, ICLCommunicationLog communicationLog) {
    this.senderClient = Objects.requireNonNull(senderClient);
    this.messageSenderFacade = Objects.requireNonNull(messageSenderFacade);
    this.configurationAccessor = Objects.requireNonNull(configurationAccessor);
    this.communicationLog = Objects.requireNonNull(communicationLog);
  }

  @Override
  public boolean execute() {
    EriMailQueueEntry entry = messageSenderFacade.findFirstScheduledEntry(getRetryInterval());
    // An empty queue returns false without touching the client or the communication log.
    if (entry == null) {
      return false;
    }
    return sendMessage(entry);
  }

  /**
   * Returns true only when the client returned without throwing. Each caught failure updates the
   * entry and the log, then falls through to false.
   */
  private boolean sendMessage(EriMailQueueEntry entry) {
    final String messageId = entry.getMessage().getMessageId();
    // Read outside the try, so a failure to load this configuration escapes execute instead of
    // being recorded on the entry.
    final MailSenderConfig sendConfig = configurationAccessor.getLocalConfig(MailSenderConfig.class);
    try {
      senderClient.sendMessage(entry, sendConfig.getTimeouts(), configurationAccessor);
      // The entry is marked sent only after the client call returns normally. A MessageException
      // skips this step and lands in one of the catches below.
      messageSenderFacade.updateEntrySent(entry);
      logSent(entry, messageId);
      return true;
    } catch (final MessageAuthenticationException e) {
      LOG.warn("Send message failed: ", e);
      messageSenderFacade.updateEntryFailed(entry, ECLError.AUTHENTICATION_FAILED, e.getErrorMessage());
      logSendFailed(entry, messageId, e);
    } catch (final MessageRejectedException e) {
      LOG.warn("Send message failed: ", e);
      messageSenderFacade.updateEntryFailed(entry, ECLError.MESSAGE_REJECTED, e.getErrorMessage());
      logSendFailed(entry, messageId, e);
    } catch (final MessageException e) {
      LOG.warn("Send message failed (retry later): ", e);
      // Any other MessageException is treated as retryable. The entry goes to updateForRetry with
      // the current SystemTime, expressed in the system default zone.
      messageSenderFacade.updateForRetry(entry, OffsetDateTime.ofInstant(Instant.ofEpochMilli(SystemTime.currentTimeMillis()), ZoneId.systemDefault()));
      logSendFailed(entry, messageId, e);
    }
    return false;
  }

  @Override
  public TaskConfig getTaskConfig() {
    return configurationAccessor.getLocalConfig(MailSenderConfig.class).getTaskConfig();
  }

  private Duration getRetryInterval() {
    return configurationAccessor.getGlobalConfig(MessageRetryConfig.class).getRetryInterval();
  }

  private void logSent(EriMailQueueEntry entry, String messageId) {
    communicationLog.logSentMessage(createInfo(entry), entry.getMessage().getContent(), messageId);
  }

  private void logSendFailed(EriMailQueueEntry entry, String messageId, MessageException e) {
    communicationLog.logSendMessageFailed(createInfo(entry), entry.getMessage().getContent(), messageId, e.toString());
  }

  /**
   * An entry with protocol SOAP, recipients a and b as CC, and null sender and subject yields
   * From: '' and CC: 'a;b'. Joiner throws NullPointerException if the CC list is null or holds a
   * null element.
   */
  private static String createInfo(EriMailQueueEntry entry) {
    return String.format("Protocol: '%s', From: '%s', To: '%s', CC: '%s', Subject: '%s'", entry.getMessageProtocol(),
        Strings.nullToEmpty(entry.getSender()),
        Strings.nullToEmpty(entry.getRecipient()),
        Strings.nullToEmpty(Joiner.on(';').join(entry.getAdditionalRecipients())),
        Strings.nullToEmpty(entry.getSubject()));
  }
}

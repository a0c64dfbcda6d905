/*
 * Tracks the queue of mails that carry outgoing message exchanges and rolls each mail's outcome up
 * into its exchange. A sender takes the next entry from findFirstScheduledEntry and reports back
 * through updateEntrySent, updateEntryFailed or updateForRetry. Each exchange counts its pending
 * mail entries. The last successful send finishes the exchange, while any failure marks it FAILED
 * and cancels its remaining scheduled entries. For exchanges whose source is AM, the notification
 * handler is fetched on each use within the same transaction and is told of the sent or failed
 * outcome.
 */
package nl.raldarel.bics2.comm.persistence.facade;

import com.google.common.base.Supplier;

import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.List;

import nl.raldarel.bics2.comm.entity.EMailQueueStatus;
import nl.raldarel.bics2.comm.entity.EMessageExchangeStatus;
import nl.raldarel.bics2.comm.entity.EMessageExchangeType;
import nl.raldarel.bics2.comm.entity.EMessageSource;
import nl.raldarel.bics2.comm.entity.EriMailQueueEntry;
import nl.raldarel.bics2.comm.entity.MessageExchange;
import nl.raldarel.bics2.comm.persistence.access.IMailSenderFacade;
import nl.raldarel.bics2.comm.persistence.dao.EriMailQueueEntryDao;
import nl.raldarel.bics2.comm.persistence.dao.MessageExchangeDao;
import nl.raldarel.bics2.common.access.ITransactionalSupplier;
import nl.raldarel.bics2.common.access.comm.ECLError;
import nl.raldarel.bics2.common.access.comm.IEriNotificationHandler;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.common.util.SystemTime;

public final class MailSenderFacade implements IMailSenderFacade {

    private final EriMailQueueEntryDao mailQueueEntryDao;
    private final MessageExchangeDao messageExchangeDao;
    private final Supplier<IEriNotificationHandler> eriNotificationHandlerSupplier;

    public MailSenderFacade(IDataTx dataTx, ITransactionalSupplier<IEriNotificationHandler> eriNotificationHandlerSupplier) {
        this.mailQueueEntryDao = new EriMailQueueEntryDao(dataTx);
        this.messageExchangeDao = new MessageExchangeDao(dataTx);
        // Binds the transactional supplier to this facade's dataTx, so each get() yields a handler
        // working in the same transaction.
        this.eriNotificationHandlerSupplier = () -> eriNotificationHandlerSupplier.get(dataTx);
    }

    private static OffsetDateTime now() {
        // The current time comes from SystemTime milliseconds and is shown in the JVM's default
        // zone.
        return OffsetDateTime.ofInstant(
                Instant.ofEpochMilli(SystemTime.currentTimeMillis()), ZoneId.systemDefault());
    }

    @Override
    public EriMailQueueEntry findFirstScheduledEntry(Duration retryInterval) {
        // Entries due for retry take priority over new ones. The cutoff is now minus
        // retryInterval; for example, at 12:00 with a 15-minute interval the DAO receives 11:45.
        EriMailQueueEntry entry = mailQueueEntryDao.findFirstEntryForRetry(now().minus(retryInterval));

        if (entry == null) {
            entry = mailQueueEntryDao.findFirstNewEntry();
        }
        return entry;
    }

    @Override
    public void updateEntrySent(EriMailQueueEntry mailQueueEntry) {
        mailQueueEntry.setStatus(EMailQueueStatus.SENT);
        mailQueueEntry.setSentDateTime(now());
        mailQueueEntryDao.update(mailQueueEntry);

        MessageExchange messageExchange = getMessageExchange(mailQueueEntry);
        // Each sent mail lowers the exchange's pending count by one. For example, with 3 pending
        // the count goes to 2 and nothing else happens; only the mail that brings it to 0 finishes
        // the exchange.
        messageExchange.setPendingMailEntries(messageExchange.getPendingMailEntries() - 1);
        if (messageExchange.getPendingMailEntries() == 0) {
            messageSent(messageExchange);
        }
    }

    @Override
    public void updateEntryFailed(EriMailQueueEntry mailQueueEntry, ECLError error, String errorMessage) {
        mailQueueEntry.setStatus(EMailQueueStatus.FAILED);
        mailQueueEntry.incrementFailureCount();
        mailQueueEntryDao.update(mailQueueEntry);

        MessageExchange messageExchange = getMessageExchange(mailQueueEntry);
        messageFailed(messageExchange, error, errorMessage);
        // One failed mail fails the whole exchange, so any sibling entries still SCHEDULED are
        // switched to CANCELLED.
        cancelPendingMailEntries(messageExchange);
    }

    private void cancelPendingMailEntries(MessageExchange messageExchange) {
        List<EriMailQueueEntry> pendingEntries = mailQueueEntryDao.findEntriesByStatus(
                messageExchange, EMailQueueStatus.SCHEDULED);
        for (EriMailQueueEntry entry : pendingEntries) {
            entry.setStatus(EMailQueueStatus.CANCELLED);
        }
    }

    private void messageFailed(MessageExchange messageExchange, ECLError error, String errorMessage) {
        messageExchange.setStatus(EMessageExchangeStatus.FAILED);
        if (messageExchange.getSource() == EMessageSource.AM) {
            eriNotificationHandlerSupplier.get()
                    .messageFailed(messageExchange.getRequestId(), error, errorMessage);
        }
    }

    private void messageSent(MessageExchange messageExchange) {
        // A ONE_WAY exchange is finished as soon as its mails are out. Other types stay SENT,
        // which is the only state in which MessageRetrievalFacade accepts a response.
        if (messageExchange.getType() == EMessageExchangeType.ONE_WAY) {
            messageExchange.setStatus(EMessageExchangeStatus.DONE);
        } else {
            messageExchange.setStatus(EMessageExchangeStatus.SENT);
        }
        // Only REQUEST_RESPONSE reports that a response is expected. Any other type that is not
        // ONE_WAY is marked SENT but is reported with false.
        boolean responseExpected = (messageExchange.getType() == EMessageExchangeType.REQUEST_RESPONSE);
        if (messageExchange.getSource() == EMessageSource.AM) {
            eriNotificationHandlerSupplier.get()
                    .messageSent(messageExchange.getRequestId(), responseExpected);
        }
    }

    @Override
    public void updateForRetry(EriMailQueueEntry mailQueueEntry, OffsetDateTime lastFailureDateTime) {
        // A retry leaves the entry's status unchanged. It only increases the failure count and
        // stores the failure time on the exchange.
        mailQueueEntry.incrementFailureCount();
        mailQueueEntryDao.update(mailQueueEntry);

        MessageExchange messageExchange = getMessageExchange(mailQueueEntry);
        messageExchange.setLastFailureDateTime(lastFailureDateTime);
        messageExchangeDao.update(messageExchange);
    }

    private MessageExchange getMessageExchange(EriMailQueueEntry mailQueueEntry) {
        final int messageExchangePk = mailQueueEntry.getMessageExchange().getPrimaryKey();
        return messageExchangeDao.findByPrimaryKey(messageExchangePk);
    }
}

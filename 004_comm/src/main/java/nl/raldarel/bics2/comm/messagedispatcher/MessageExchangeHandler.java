/*
 * Stores a request, its message exchange and a scheduled SOAP mail queue entry through three DAOs
 * that share one IDataTx. It also works out the extra recipients for such an entry. Callers first
 * build the recipient collection with getAdditionalRecipients and then pass it into
 * saveMessageExchange, as PaxlstReportingHandler does. saveMessageExchange checks for a duplicate
 * id before writing anything, and then saves the message, the exchange and the queue entry that
 * points at the exchange, in that order.
 */
package nl.raldarel.bics2.comm.messagedispatcher;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import nl.raldarel.bics2.comm.config.SendMessageConfig;
import nl.raldarel.bics2.comm.entity.EMailQueueStatus;
import nl.raldarel.bics2.comm.entity.EMessageExchangeType;
import nl.raldarel.bics2.comm.entity.EMessageProtocol;
import nl.raldarel.bics2.comm.entity.EriMailQueueEntry;
import nl.raldarel.bics2.comm.entity.Message;
import nl.raldarel.bics2.comm.entity.MessageExchange;
import nl.raldarel.bics2.comm.persistence.dao.EriMailQueueEntryDao;
import nl.raldarel.bics2.comm.persistence.dao.MessageDao;
import nl.raldarel.bics2.comm.persistence.dao.MessageExchangeDao;
import nl.raldarel.bics2.common.access.comm.LocalRecipientsConfigEntry;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

/**
 * Stores a new message exchange with its request and queues the request for sending to the
 * provider, all in one data transaction.
 */
public final class MessageExchangeHandler {

    private final MessageDao messageDao;
    private final MessageExchangeDao messageExchangeDao;
    private final EriMailQueueEntryDao mailQueueEntryDao;
    private final ISubjectFormatter subjectFormatter;

    public MessageExchangeHandler(final IDataTx dataTx, final ISubjectFormatter subjectFormatter) {
        this.messageDao = new MessageDao(dataTx);
        this.messageExchangeDao = new MessageExchangeDao(dataTx);
        this.mailQueueEntryDao = new EriMailQueueEntryDao(dataTx);
        this.subjectFormatter = subjectFormatter;
    }

    /**
     * The given recipients followed by the configured recipients of the message type that have no
     * condition; recipients whose condition depends on the route are passed in by the caller.
     */
    public Collection<String> getAdditionalRecipients(final SendMessageConfig config, final EMessageType messageType,
            final String nationality, final String providerId, final Collection<String> additionalRecipients) {
        // The LinkedHashSet keeps the caller's recipients first, in their order, and drops
        // repeats. For example, given [a, b] and configured unconditioned entries b and c, the
        // result is [a, b, c].
        final Set<String> recipients = new LinkedHashSet<>(additionalRecipients);
        for (final LocalRecipientsConfigEntry entry : config.getRecipients(messageType)) {
            if (entry.getConditions().isEmpty()) {
                recipients.add(entry.getEmailAddress());
            }
        }
        return recipients;
    }

    /**
     * Stores the exchange and queues its request. The exchange type follows from whether the
     * provider answers the message type.
     *
     * @throws DuplicateMessageException when a request with the same id exists
     */
    public void saveMessageExchange(final MessageExchange messageExchange, final String commonAccessReference,
            final Provider provider, final SendMessageConfig config, final Collection<String> additionalRecipients)
            throws DuplicateMessageException {
        final Message request = messageExchange.getRequest();
        // The duplicate check comes before any save, so a duplicate id leaves the store untouched.
        if (messageDao.findByMessageId(request.getMessageId(), false) != null) {
            throw new DuplicateMessageException("Message " + request.getMessageId() + " already exists");
        }
        // Providers throws IllegalArgumentException here when the provider has no readable version
        // for the request type, which is still before anything is saved. responseExpected comes
        // from isResponseParty, so a response-party provider makes every exchange
        // REQUEST_RESPONSE.
        final boolean responseExpected = Providers.getMessageVersion(provider, request.getType()).isResponseExpected();
        messageExchange.setType(
                responseExpected ? EMessageExchangeType.REQUEST_RESPONSE : EMessageExchangeType.ONE_WAY);
        // Exactly one queue entry is created below, so the count of pending mail entries starts at
        // 1.
        messageExchange.setPendingMailEntries(1);
        messageDao.save(request);
        messageExchangeDao.save(messageExchange);

        final EriMailQueueEntry entry = new EriMailQueueEntry();
        entry.setStatus(EMailQueueStatus.SCHEDULED);
        entry.setMessageExchange(messageExchange);
        // Every entry made here uses SOAP, is addressed to the provider's gebruiker id and carries
        // the sender id from the send configuration.
        entry.setMessageProtocol(EMessageProtocol.SOAP);
        entry.setSender(config.getSenderConfig().getSenderId());
        entry.setRecipient(provider.getGebruikerId());
        // The common access reference may be null, as ISubjectFormatter allows.
        entry.setSubject(subjectFormatter.formatSubject(request, commonAccessReference));
        entry.setAdditionalRecipients(additionalRecipients);
        mailQueueEntryDao.save(entry);
    }
}

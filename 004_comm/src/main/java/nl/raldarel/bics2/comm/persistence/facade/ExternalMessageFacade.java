/*
 * Lets callers outside the persistence layer store an outgoing message exchange and look one up by
 * its message id. Both operations run on the transaction given to the constructor. The DAO serves
 * lookups, while MessageExchangeHandler works out the full recipient list and saves the exchange.
 * A duplicate exchange is reported by returning false rather than by an exception.
 */
package nl.raldarel.bics2.comm.persistence.facade;

import java.util.Collection;

import nl.raldarel.bics2.comm.config.SendMessageConfig;
import nl.raldarel.bics2.comm.entity.MessageExchange;
import nl.raldarel.bics2.comm.messagedispatcher.DuplicateMessageException;
import nl.raldarel.bics2.comm.messagedispatcher.ISubjectFormatter;
import nl.raldarel.bics2.comm.messagedispatcher.MessageExchangeHandler;
import nl.raldarel.bics2.comm.persistence.access.IExternalMessageFacade;
import nl.raldarel.bics2.comm.persistence.dao.MessageExchangeDao;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

/**
 * This is a facade to allow non-persistence clients to save a message exchange to the database.
 */
public final class ExternalMessageFacade implements IExternalMessageFacade {

    private final MessageExchangeDao messageExchangeDao;
    private final MessageExchangeHandler messageHandler;

    public ExternalMessageFacade(IDataTx dataTx, ISubjectFormatter subjectFormatter) {
        messageExchangeDao = new MessageExchangeDao(dataTx);
        messageHandler = new MessageExchangeHandler(dataTx, subjectFormatter);
    }

    @Override
    public boolean sendMessage(MessageExchange messageExchange, SendMessageConfig config, Provider provider,
                               String nationality, Collection<String> additionalRecipients) {
        // Combines the caller's extra recipients with those the handler derives from the config,
        // the request type, the nationality and the provider id.
        Collection<String> allAdditionalRecipients = messageHandler.getAdditionalRecipients(config,
                messageExchange.getRequest().getType(), nationality, provider.getProviderId(),
                additionalRecipients);
        try {
            // The second argument is passed as null on this path.
            messageHandler.saveMessageExchange(messageExchange, null,
                    provider, config, allAdditionalRecipients);
            return true;
        } catch (DuplicateMessageException e) {
            // False tells the caller that the handler refused the exchange as a duplicate. Any
            // other exception from saving propagates.
            return false;
        }
    }

    @Override
    public MessageExchange getMessageExchange(String messageId) {
        return messageExchangeDao.findByMessageId(messageId);
    }
}

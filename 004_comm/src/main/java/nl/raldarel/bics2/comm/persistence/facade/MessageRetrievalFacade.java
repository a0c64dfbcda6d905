/*
 * Stores an incoming ERI response against the request exchange it answers and passes it on to the
 * application. saveReponseMessage accepts a response only if four checks pass: its id is not yet
 * stored, its previous message id matches a known exchange, that exchange is REQUEST_RESPONSE, and
 * the exchange is currently SENT. It then saves the message, links it as the exchange's response
 * and marks the exchange DONE. isExpectingResponse delegates to the DAO with the start time
 * converted by DateFormatConverter.
 */
package nl.raldarel.bics2.comm.persistence.facade;

import com.google.common.base.Supplier;

import java.time.ZonedDateTime;

import nl.raldarel.bics2.comm.entity.EMessageExchangeStatus;
import nl.raldarel.bics2.comm.entity.EMessageExchangeType;
import nl.raldarel.bics2.comm.entity.EMessageSource;
import nl.raldarel.bics2.comm.entity.Message;
import nl.raldarel.bics2.comm.entity.MessageExchange;
import nl.raldarel.bics2.comm.persistence.access.IMessageRetrievalFacade;
import nl.raldarel.bics2.comm.persistence.dao.MessageDao;
import nl.raldarel.bics2.comm.persistence.dao.MessageExchangeDao;
import nl.raldarel.bics2.common.access.ITransactionalSupplier;
import nl.raldarel.bics2.common.access.comm.EriResponse;
import nl.raldarel.bics2.common.access.comm.IEriNotificationHandler;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.common.util.type.DateFormatConverter;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Save a ERI response and notify the application.
 */
public final class MessageRetrievalFacade implements IMessageRetrievalFacade {

    private static final Logger LOG = Log.getLogger();

    private final MessageDao messageDao;
    private final MessageExchangeDao messageExchangeDao;
    private final Supplier<IEriNotificationHandler> eriNotificationHandlerSupplier;

    public MessageRetrievalFacade(IDataTx dataTx, ITransactionalSupplier<IEriNotificationHandler> eriNotificationHandlerSupplier) {
        messageDao = new MessageDao(dataTx);
        messageExchangeDao = new MessageExchangeDao(dataTx);
        this.eriNotificationHandlerSupplier = () -> eriNotificationHandlerSupplier.get(dataTx);
    }

    @Override
    public boolean saveReponseMessage(Message message, EriResponse eriResponse) {
        String responseId = message.getMessageId();
        Message existing = messageDao.findByMessageId(responseId, true);
        if (existing != null) {
            LOG.info("Response message for id {} already available", responseId);
            // A response that is already stored is treated as handled and returns true without
            // being saved again or notified again.
            return true;
        }
        String requestId = eriResponse.getPreviousMessageId();
        // The response is matched to its request through the previous message id carried in the
        // ERI response.
        MessageExchange messageExchange = messageExchangeDao.findByMessageId(requestId);
        if (messageExchange == null) {
            LOG.info("No request message found for id {}", requestId);
            return false;
        }
        if (messageExchange.getType() != EMessageExchangeType.REQUEST_RESPONSE) {
            LOG.warn("Ignoring response for id {}: no response expected", requestId);
            return false;
        }
        // Exchanges still waiting on mail delivery, or already DONE or FAILED, are refused. A
        // second, different response to a finished exchange is rejected here.
        if (messageExchange.getStatus() != EMessageExchangeStatus.SENT) {
            LOG.warn("Ignoring response for id {}: response not supported in current state {}", requestId, messageExchange.getStatus());
            return false;
        }
        LOG.info("Saving response message {}", responseId);
        messageDao.save(message);
        messageExchange.setResponse(message);
        messageExchange.setStatus(EMessageExchangeStatus.DONE);

        // Exchanges from sources other than AM finish with true without any notification. For AM
        // exchanges the result is whatever the handler returns.
        if (messageExchange.getSource() != EMessageSource.AM) {
            return true;
        }

        return eriNotificationHandlerSupplier.get().responseReceived(eriResponse);
    }

    @Override
    public boolean isExpectingResponse(ZonedDateTime startOfSearch) {
        return messageExchangeDao.isExpectingResponse(DateFormatConverter.fromJavaTime(startOfSearch));
    }

}

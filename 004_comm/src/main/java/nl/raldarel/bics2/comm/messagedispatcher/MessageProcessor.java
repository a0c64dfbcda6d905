/*
 * Turns one retrieved message into a stored ERIRSP response. It logs the raw text, parses it into
 * an EriResponse, and hands it with a new Message to the retrieval facade. Parse failures and
 * responses to unknown requests are reported to the event listener instead of thrown. process
 * returns true on every path, so MessageRetrievalTask deletes every message it processes, readable
 * or not.
 */
package nl.raldarel.bics2.comm.messagedispatcher;

import jakarta.xml.bind.JAXBException;

import java.io.StringReader;

import nl.raldarel.bics2.comm.ICLCommunicationLog;
import nl.raldarel.bics2.comm.entity.Message;
import nl.raldarel.bics2.comm.message.EriXml;
import nl.raldarel.bics2.comm.persistence.access.IMessageRetrievalFacade;
import nl.raldarel.bics2.common.access.comm.EriResponse;
import nl.raldarel.bics2.common.access.comm.IEriMessageEventListener;
import nl.raldarel.bics2.common.entity.message.EMessageFormat;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Handles one retrieved message: reads it as an ERIRSP (1.3 or the older 1.2c) and stores it with
 * the request it answers. Messages that cannot be used are reported to the listener.
 */
public final class MessageProcessor {

    private static final Logger LOG = Log.getLogger();

    private final IMessageRetrievalFacade retrievalFacade;
    private final ICLCommunicationLog communicationLog;
    private final IEriMessageEventListener eventListener;

    public MessageProcessor(final IMessageRetrievalFacade retrievalFacade, final ICLCommunicationLog communicationLog,
            final IEriMessageEventListener eventListener) {
        this.retrievalFacade = retrievalFacade;
        this.communicationLog = communicationLog;
        this.eventListener = eventListener;
    }

    /**
     * @return whether the message is done with and can be deleted
     */
    public boolean process(final RetrievalMessage message) {
        final String text = message.getText();
        // The text is logged before parsing, so even text that fails to parse is kept in the
        // communication log.
        communicationLog.logReceivedMessage(
                String.format("From: '%s', Subject: '%s'", message.getSender(), message.getSubject()), text);
        final EriResponse response;
        try {
            response = readResponse(text);
        } catch (final JAXBException e) {
            LOG.warn("Invalid response received from {}: {}", message.getSender(), e.toString());
            eventListener.invalidResponseReceived(message.getSender(), message.getSubject());
            // Returning true makes the task delete the unreadable message.
            return true;
        }
        // The response's own message id becomes the id of the stored message, and the full text is
        // kept.
        final Message responseMessage = new Message(EMessageFormat.XML, EMessageType.ERIRSP,
                response.getMessageId(), text);
        if (!retrievalFacade.saveReponseMessage(responseMessage, response)) {
            // A false result means no waiting request matched; the response still counts as
            // handled.
            eventListener.responseReceivedForUnknownMessage(response.getPreviousMessageId(), message.getSender());
        }
        return true;
    }

    private static EriResponse readResponse(final String text) throws JAXBException {
        // The text is inspected to see whether it is in the current format; anything else is read
        // as the deprecated format. A JAXBException from either reader reaches process.
        if (EriXml.isCurrentErirspMessage(text)) {
            final var erirsp = EriXml.readErirsp(new StringReader(text));
            return new EriResponse(erirsp.getMessageNo(), erirsp.getMessageRef(), erirsp.isAccepted(),
                    erirsp.getErrorCode(), erirsp.getErrorText());
        }
        final var erirsp = EriXml.readDeprecatedErirsp(new StringReader(text));
        return new EriResponse(erirsp.getMessageNo(), erirsp.getMessageRef(), erirsp.isAccepted(),
                erirsp.getErrorCode(), erirsp.getErrorText());
    }
}

/*
 * Static helper that writes log records for one message about to be published, reading the id,
 * sender, receiver, type code and version from its publication header.
 */
package nl.raldarel.bics2.comm.utils;

import nl.raldarel.embis.PublicationMessage;
import nl.raldarel.embis.TypeMessageHeader;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Logs the messages exchanged with the message service.
 */
public final class MessageLogUtil {

    private static final Logger LOG = Log.getLogger();

    private MessageLogUtil() {
    }

    /**
     * Logs the header of a message to publish; the payload only at debug level.
     */
    public static void logPublicationMessage(final PublicationMessage message) {
        // Neither the message nor its header is checked, so a null for either ends in a
        // NullPointerException before anything is logged.
        final TypeMessageHeader header = message.getPublicationHeader();
        LOG.info("Publishing message {} from {} to {}, type {} version {}", header.getMessageId(), header.getSender(),
                header.getReceiver(), header.getMessageTypeCode(), header.getMessageTypeVersionnumber());
        // SLF4J only formats the payload into the record when debug is enabled, but
        // getPublicationPayload is called either way.
        LOG.debug("Payload of message {}:\n{}", header.getMessageId(), message.getPublicationPayload());
    }
}

package nl.raldarel.bics2.common.access.comm;

import java.util.EventListener;

/**
 * Told about received ERI messages that cannot be processed.
 */
public interface IEriMessageEventListener extends EventListener {

    /**
     * A received message is not a valid response.
     *
     * @param sender the sender of the message
     * @param subject the subject of the message
     */
    void invalidResponseReceived(String sender, String subject);

    /**
     * A response answers a message that is not known.
     *
     * @param messageId the id of the answered message
     * @param sender the sender of the response
     */
    void responseReceivedForUnknownMessage(String messageId, String sender);
}

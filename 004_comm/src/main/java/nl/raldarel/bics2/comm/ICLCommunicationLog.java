package nl.raldarel.bics2.comm;

/**
 * The communication log: every message sent, failed or received, with its content.
 */
public interface ICLCommunicationLog {

    /**
     * @param info the protocol, addresses and subject of the message
     * @param content the message content
     * @param messageId the id of the message
     */
    void logSentMessage(String info, String content, String messageId);

    /**
     * @param info the protocol, addresses and subject of the message
     * @param content the message content
     * @param messageId the id of the message
     * @param error the reason of the failure
     */
    void logSendMessageFailed(String info, String content, String messageId, String error);

    /**
     * @param info the sender and subject of the message
     * @param content the message content
     */
    void logReceivedMessage(String info, String content);
}

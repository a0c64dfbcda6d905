package nl.raldarel.bics2.common.access.comm;

/**
 * Told by the communication layer what happened to a reported message.
 */
public interface IEriNotificationHandler {

    /**
     * @param messageId the id of the sent message
     * @param responseExpected whether a response will follow
     */
    void messageSent(String messageId, boolean responseExpected);

    /**
     * @param response the received response
     * @return false when the response answers no known message
     */
    boolean responseReceived(EriResponse response);

    /**
     * @param messageId the id of the message that could not be sent
     * @param error the reason
     * @param errorMessage the error text
     */
    void messageFailed(String messageId, ECLError error, String errorMessage);
}

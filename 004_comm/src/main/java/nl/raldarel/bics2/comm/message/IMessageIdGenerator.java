package nl.raldarel.bics2.comm.message;

/**
 * Hands out the ids of new messages.
 */
public interface IMessageIdGenerator {

    /**
     * @param senderId the id of the sender, part of the message id
     * @return a new message id
     */
    String newMessageId(String senderId);
}

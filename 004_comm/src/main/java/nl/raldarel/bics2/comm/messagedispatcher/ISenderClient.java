package nl.raldarel.bics2.comm.messagedispatcher;

import nl.raldarel.bics2.comm.config.MailTimeouts;
import nl.raldarel.bics2.comm.entity.EriMailQueueEntry;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;

/**
 * Sends one queued message.
 */
public interface ISenderClient {

    /**
     * @throws MessageException when the message is not sent; a subclass tells whether a retry makes sense
     */
    void sendMessage(EriMailQueueEntry message, MailTimeouts timeouts, IConfigQueryService configurationAccessor)
            throws MessageException;
}

package nl.raldarel.bics2.comm.persistence.access;

import java.util.Collection;

import nl.raldarel.bics2.comm.config.SendMessageConfig;
import nl.raldarel.bics2.comm.entity.MessageExchange;
import nl.raldarel.bics2.common.entity.refdata.Provider;

/**
 * Queues messages handed in through the CL SOAP service and tells their state.
 */
public interface IExternalMessageFacade {

    /**
     * @return false when a message with the same id exists
     */
    boolean sendMessage(MessageExchange messageExchange, SendMessageConfig config, Provider provider,
            String nationality, Collection<String> additionalRecipients);

    /**
     * @return the exchange of the request with the id, or null
     */
    MessageExchange getMessageExchange(String messageId);
}

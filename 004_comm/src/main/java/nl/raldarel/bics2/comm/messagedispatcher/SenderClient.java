/*
 * Routes a queued outgoing message to a transport by its protocol, publishing SOAP messages
 * through the SOAP publish client with the given timeouts.
 */
package nl.raldarel.bics2.comm.messagedispatcher;

import java.util.Objects;

import nl.raldarel.bics2.comm.config.MailTimeouts;
import nl.raldarel.bics2.comm.entity.EMessageProtocol;
import nl.raldarel.bics2.comm.entity.EriMailQueueEntry;
import nl.raldarel.bics2.comm.soap.MessageSoapPublishClient;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * This class encapsulates all sending via different protocols.
 */
public class SenderClient implements ISenderClient {

  private final static Logger LOG = Log.getLogger();

  private final MessageSoapPublishClient soapClient;

  public SenderClient(MessageSoapPublishClient soapClient) {
    this.soapClient = Objects.requireNonNull(soapClient);
  }

  @Override
  public final void sendMessage(EriMailQueueEntry message, MailTimeouts timeouts, IConfigQueryService configurationAccessor) throws MessageException {
    // Only SOAP is sent here, and a MessageException from publishMessage reaches the caller
    // unchanged.
    if (message.getMessageProtocol() == EMessageProtocol.SOAP) {
      LOG.info("Sending message '{}' to {} via SOAP", message.getSubject(), message.getRecipient());
      soapClient.publishMessage(message, timeouts);

    } else {
      // Other protocols are logged at warn level, and the method returns normally without sending
      // or throwing.
      LOG.warn("Unsupported message protocol: {}, message '{}' to {} will not be sent",
          message.getMessageProtocol(), message.getSubject(), message.getRecipient());
    }
  }
}

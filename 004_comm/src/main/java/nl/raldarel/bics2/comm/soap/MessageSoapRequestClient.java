/*
 * Talks to the SOAP request service to fetch, delete and count the messages waiting for a sender.
 * Every operation builds a fresh port for the configured default SOAP URL plus the request path
 * and sends a signed RequestMessage whose header names the sender as both sender and receiver. The
 * operations differ in the request action code and in what they read from the result. The inner
 * session ties them together: connect fetches all messages at once, callers read and mark them by
 * 1-based index, and close sends one delete request for the marked ids. Authentication failures
 * remove the local key pair before being rethrown.
 */
package nl.raldarel.bics2.comm.soap;

import com.google.common.base.Preconditions;

import jakarta.inject.Inject;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.ws.BindingProvider;
import jakarta.xml.ws.WebServiceException;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.time.Clock;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import nl.raldarel.bics2.comm.config.MailTimeouts;
import nl.raldarel.bics2.comm.messagedispatcher.IRetrievalSession;
import nl.raldarel.bics2.comm.messagedispatcher.MessageAuthenticationException;
import nl.raldarel.bics2.comm.messagedispatcher.MessageException;
import nl.raldarel.bics2.comm.messagedispatcher.RetrievalMessage;
import nl.raldarel.bics2.common.access.comm.GlobalMessageConfig;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.raldarel.bics2.common.access.comm.ILocalAuthKeyConfigFacade;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.exception.CommunicationException;
import nl.raldarel.embis.PublicationMessage;
import nl.raldarel.embis.RequestMessage;
import nl.raldarel.embis.RequestMessagesSignedInterface;
import nl.raldarel.embis.RequestMessagesSignedPortType;
import nl.raldarel.embis.RequestResultMessage;
import nl.raldarel.embis.TypeMessageHeader;
import nl.raldarel.embis.TypeRequestResultData;
import nl.technolution.core.Log;

import org.slf4j.Logger;

public class MessageSoapRequestClient {
    private static final Logger LOG = Log.getLogger();

    private static final String EMBIS_REQUEST_MESSAGE_XSD = "META-INF/wsdl/EMBIS_Request_Message.xsd";
    private static final String REQUEST = "/RequestMessagesSigned";

    private final IConfigQueryService configQueryService;
    private final AuthenticationUtil authUtil;

    @Inject
    public MessageSoapRequestClient(IConfigQueryService configQueryService, ILocalAuthKeyConfigFacade localAuthKeyConfigFacade, Clock clock) {
        this.configQueryService = Preconditions.checkNotNull(configQueryService);
        this.authUtil = new AuthenticationUtil(localAuthKeyConfigFacade, clock);
    }

    /**
     * The sender id from the account config is fixed for the session; nothing is sent to the
     * service until connect is called.
     */
    public IRetrievalSession createSession(HomeAccountConfig config, MailTimeouts timeouts) {
        return new MessageSoapRequestSession(timeouts, config.getSenderConfig().getSenderId());
    }

    /**
     * Holds the messages fetched by connect and the ids marked for deletion; connect must run
     * before getMessageCount, retrieveMessage or deleteMessage, because messages stays null until
     * then.
     */
    private class MessageSoapRequestSession implements IRetrievalSession {
        private final MailTimeouts timeouts;
        private final String sender;
        private List<RetrievalMessage> messages;
        /**
         * Marking the same index twice adds its id twice; the list is sent as it stands.
         */
        private final List<String> messageIdsToDelete = new ArrayList<>();

        MessageSoapRequestSession(MailTimeouts timeouts, String sender) {
            this.timeouts = timeouts;
            this.sender = sender;
        }

        @Override
        public void connect() throws MessageException {
            messages = retrieveMessages(sender, timeouts);
        }

        @Override
        public int getMessageCount() throws MessageException {
            return messages.size();
        }

        @Override
        public RetrievalMessage retrieveMessage(int index) {
            // Indices are 1-based: with three messages, index 3 returns messages.get(2) and index
            // 4 returns null.
            if (index <= messages.size()) {
                return messages.get(index - 1);
            }
            return null;
        }

        @Override
        public void deleteMessage(int index) throws MessageException {
            // Uses the same 1-based rule as retrieveMessage; an index past the end is ignored and
            // nothing is marked.
            if (index <= messages.size()) {
                messageIdsToDelete.add(messages.get(index - 1).getId());
            }
        }

        @Override
        public void close() throws MessageException {
            // No request goes out when nothing was marked, because deleteMessages returns early on
            // an empty list.
            deleteMessages(sender, messageIdsToDelete, timeouts);
        }
    }

    private void deleteMessages(String sender, List<String> messageIdsToDelete, MailTimeouts timeouts) throws MessageException {
        if (messageIdsToDelete.isEmpty()) {
            return;
        }

        String soapUrl = configQueryService.getGlobalConfig(GlobalMessageConfig.class).getDefaultSoapUrl();
        final RequestMessagesSignedPortType requestPort = createSession(soapUrl, timeouts);

        RequestMessage request = new RequestMessage();
        request.setRequestHeader(createHeader(sender));
        RequestMessage.RequestCriteria criteria = new RequestMessage.RequestCriteria();
        // The JAXB list getter returns the criteria object's own list, so adding to it fills the
        // request without a setter.
        List<String> messageIds = criteria.getRequestMessageId();
        messageIds.addAll(messageIdsToDelete);
        request.setRequestCriteria(criteria);
        // Action code 2 is the one this client sends together with message ids to delete;
        // retrieveMessages sends 1 and countMessages sends 3.
        request.setReqAction(BigInteger.TWO);

        try {
            // The signed copy replaces request because addSignature returns a newly unmarshalled
            // object validated against the request XSD.
            request = authUtil.addSignature(request, RequestMessage.class, EMBIS_REQUEST_MESSAGE_XSD);
            RequestResultMessage result = requestPort.requestMessagesSigned(request);
            SoapUtil.checkResult(result.getResultData().getResultInfo(), soapUrl);
        } catch (MessageAuthenticationException e) {
            LOG.warn("Failed to delete messages; authentication failed", e);
            // Removes the current key pair with a translatable reason, then rethrows the same
            // exception unchanged.
            authUtil.processAuthenticationFailed();
            throw e;
        } catch (WebServiceException | GeneralSecurityException | JAXBException e) {
            throw new MessageException(SoapUtil.createExceptionMessage(e.getMessage(), soapUrl), e);
        }
    }

    private List<RetrievalMessage> retrieveMessages(String sender, MailTimeouts timeouts) throws MessageException {
        String soapUrl = configQueryService.getGlobalConfig(GlobalMessageConfig.class).getDefaultSoapUrl();
        final RequestMessagesSignedPortType requestPort = createSession(soapUrl, timeouts);

        RequestMessage message = new RequestMessage();
        message.setRequestHeader(createHeader(sender));
        message.setReqAction(BigInteger.ONE);

        try {
            message = authUtil.addSignature(message, RequestMessage.class, EMBIS_REQUEST_MESSAGE_XSD);
            final RequestResultMessage result = requestPort.requestMessagesSigned(message);
            SoapUtil.checkResult(result.getResultData().getResultInfo(), soapUrl);
            // Each returned PublicationMessage becomes a RetrievalMessage with its header message
            // id, sender and payload; that id is what deleteMessage later marks.
            return convertToRetrievalMessages(result.getResultData().getResultMessages());
        } catch (MessageAuthenticationException e) {
            LOG.warn("Failed to retrieve messages; authentication failed", e);
            authUtil.processAuthenticationFailed();
            throw e;
        } catch (WebServiceException | GeneralSecurityException | JAXBException e) {
            throw new MessageException(SoapUtil.createExceptionMessage(e.getMessage(), soapUrl), e);
        }
    }

    public int countMessages(String sender, MailTimeouts timeouts) throws MessageException {
        String soapUrl = configQueryService.getGlobalConfig(GlobalMessageConfig.class).getDefaultSoapUrl();
        final RequestMessagesSignedPortType requestPort = createSession(soapUrl, timeouts);

        RequestMessage message = new RequestMessage();
        message.setRequestHeader(createHeader(sender));
        message.setReqAction(BigInteger.valueOf(3));

        try {
            message = authUtil.addSignature(message, RequestMessage.class, EMBIS_REQUEST_MESSAGE_XSD);
            final RequestResultMessage result = requestPort.requestMessagesSigned(message);
            SoapUtil.checkResult(result.getResultData().getResultInfo(), soapUrl);
            // The count comes from the foundMessages field of the result and is narrowed from
            // BigInteger to int with intValue.
            return result.getResultData().getResultMessages().getFoundMessages().intValue();
        } catch (MessageAuthenticationException e) {
            LOG.warn("Failed to retrieve message count; authentication failed", e);
            authUtil.processAuthenticationFailed();
            throw e;
        } catch (WebServiceException e) {
            throw new CommunicationException("Failed to retrieve message count", e);
        } catch (GeneralSecurityException | JAXBException e) {
            // Signing and XML errors are still wrapped as MessageException that names the SOAP
            // URL.
            throw new MessageException(SoapUtil.createExceptionMessage(e.getMessage(), soapUrl), e);
        }
    }

    private RequestMessagesSignedPortType createSession(String soapUrl, MailTimeouts timeouts) {
        final RequestMessagesSignedInterface requestInterface = new RequestMessagesSignedInterface();
        final RequestMessagesSignedPortType requestPort = requestInterface.getRequestMessagesSignedPortType();
        setupBindingProvider((BindingProvider) requestPort, soapUrl + REQUEST, timeouts);
        return requestPort;
    }

    private void setupBindingProvider(BindingProvider publishPort, String fullPath, MailTimeouts timeouts) {
        publishPort.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, fullPath);
        // The timeouts go in as int milliseconds under the JAX-WS RI property names, as in the
        // publish client.
        publishPort.getRequestContext().put("com.sun.xml.ws.connect.timeout", (int) timeouts.getConnectionTimeout().toMillis());
        publishPort.getRequestContext().put("com.sun.xml.ws.request.timeout", (int) timeouts.getReadTimeout().toMillis());
    }

    private TypeMessageHeader createHeader(String sender) {
        TypeMessageHeader criteria = new TypeMessageHeader();
        criteria.setAuthentication("<Type>xmldsig</Type><Id>n/a</Id><Value>n/a</Value>");
        // Each request gets a fresh random UUID as message id, so headers built for the same
        // sender still differ.
        criteria.setMessageId(UUID.randomUUID().toString());
        criteria.setMessageTypeCode(BigInteger.valueOf(100));
        criteria.setMessageTypeVersionnumber("1.0");
        // Receiver and sender are both the account's own sender id.
        criteria.setReceiver(sender);
        criteria.setSendDateTime(SoapUtil.nowUtc());
        criteria.setSender(sender);
        criteria.setSenderInfo("BICS2");
        return criteria;
    }

    private List<RetrievalMessage> convertToRetrievalMessages(TypeRequestResultData.ResultMessages resultMessages) {
        return resultMessages.getMessage().stream().map(this::convertToRetrievalMessage).collect(Collectors.toList());
    }

    private RetrievalMessage convertToRetrievalMessage(PublicationMessage message) {
        RetrievalMessage result = new RetrievalMessage();
        result.setId(message.getPublicationHeader().getMessageId());
        result.setSender(message.getPublicationHeader().getSender());
        result.setText(message.getPublicationPayload());
        return result;
    }
}

/*
 * Sends one queued outgoing message to the SOAP publish service. publishMessage reads the default
 * SOAP URL from the global message config and builds a port for that URL plus the publish path,
 * using the given timeouts. It wraps the entry's header and payload in a PublicationMessage, signs
 * it through AuthenticationUtil and sends it. A missing or expired local key pair raises
 * MessageAuthenticationException, which also removes the stored key pair. Transport, signing and
 * XML failures become MessageException.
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

import nl.raldarel.bics2.comm.config.MailTimeouts;
import nl.raldarel.bics2.comm.entity.EriMailQueueEntry;
import nl.raldarel.bics2.comm.messagedispatcher.MessageAuthenticationException;
import nl.raldarel.bics2.comm.messagedispatcher.MessageException;
import nl.raldarel.bics2.comm.utils.MessageLogUtil;
import nl.raldarel.bics2.common.access.comm.GlobalMessageConfig;
import nl.raldarel.bics2.common.access.comm.ILocalAuthKeyConfigFacade;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.embis.PublicationMessage;
import nl.raldarel.embis.PublicationResultMessage;
import nl.raldarel.embis.PublishMessageSignedInterface;
import nl.raldarel.embis.PublishMessageSignedPortType;
import nl.raldarel.embis.TypeMessageHeader;
import nl.technolution.core.Log;

import org.slf4j.Logger;

public class MessageSoapPublishClient {
    private static final Logger LOG = Log.getLogger();

    private static final String EMBIS_PUBLISH_MESSAGE_XSD = "META-INF/wsdl/EMBIS_Publish_Message.xsd";
    private static final String PUBLISH = "/PublishMessageSigned";

    private final IConfigQueryService configQueryService;
    private final AuthenticationUtil authUtil;

    @Inject
    public MessageSoapPublishClient(IConfigQueryService configQueryService, ILocalAuthKeyConfigFacade localAuthKeyConfigFacade, Clock clock) {
        this.configQueryService = Preconditions.checkNotNull(configQueryService);
        this.authUtil = new AuthenticationUtil(localAuthKeyConfigFacade, clock);
    }

    public void publishMessage(EriMailQueueEntry msg, MailTimeouts timeouts) throws MessageException {
        String soapUrl = configQueryService.getGlobalConfig(GlobalMessageConfig.class).getDefaultSoapUrl();

        // A new port is built on every call, so a changed SOAP URL or timeout takes effect on the
        // next publish.
        final PublishMessageSignedPortType publishPort = createSession(soapUrl, timeouts);

        PublicationMessage message = new PublicationMessage();
        message.setPublicationHeader(createPublicationHeader(msg));
        message.setPublicationPayload(msg.getMessage().getContent());

        try {
            // addSignature returns a new object unmarshalled from the signed XML and checked
            // against the publish XSD, so it must replace message; the unsigned original carries
            // no signature.
            message = authUtil.addSignature(message, PublicationMessage.class, EMBIS_PUBLISH_MESSAGE_XSD);
            MessageLogUtil.logPublicationMessage(message);
            PublicationResultMessage result = publishPort.publishMessageSigned(message);
            SoapUtil.checkResult(result.getResultData(), soapUrl);
        } catch (MessageAuthenticationException e) {
            LOG.warn("Failed to publish message; authentication failed", e);
            // Drops the current key pair through the facade with a translatable reason, then
            // rethrows so the caller still sees the failure.
            authUtil.processAuthenticationFailed();
            throw e;
        } catch (WebServiceException | GeneralSecurityException | JAXBException e) {
            throw new MessageException(SoapUtil.createExceptionMessage(e.getMessage(), soapUrl), e);
        }
    }

    private PublishMessageSignedPortType createSession(String baseUrl, MailTimeouts timeouts) {
        final PublishMessageSignedInterface publishInterface = new PublishMessageSignedInterface();
        final PublishMessageSignedPortType publishPort = publishInterface.getPublishMessageSignedPortType();
        setupBindingProvider((BindingProvider) publishPort, baseUrl + PUBLISH, timeouts);
        return publishPort;
    }

    private void setupBindingProvider(BindingProvider publishPort, String fullPath, MailTimeouts timeouts) {
        publishPort.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, fullPath);
        // The JAX-WS RI timeout properties take milliseconds as an int, so each Duration is
        // converted and narrowed here.
        publishPort.getRequestContext().put("com.sun.xml.ws.connect.timeout", (int) timeouts.getConnectionTimeout().toMillis());
        publishPort.getRequestContext().put("com.sun.xml.ws.request.timeout", (int) timeouts.getReadTimeout().toMillis());
    }

    private TypeMessageHeader createPublicationHeader(EriMailQueueEntry message) {
        // Throws NullPointerException before the header is built if the message code or version is
        // missing; this runs outside the try block, so it is not wrapped in MessageException.
        Preconditions.checkNotNull(message.getMessage().getCode());
        Preconditions.checkNotNull(message.getMessage().getVersion());

        TypeMessageHeader header = new TypeMessageHeader();
        header.setSender(message.getSender());
        header.setSenderInfo(message.getSubject());
        header.setMessageId(message.getMessage().getMessageId());
        // The Authentication field gets fixed text with n/a values; the actual signature is
        // produced later by addSignature.
        header.setAuthentication("<Type>xmldsig</Type><Id>n/a</Id><Value>n/a</Value>");
        header.setMessageTypeCode(BigInteger.valueOf(message.getMessage().getCode().intValue()));
        header.setMessageTypeVersionnumber(message.getMessage().getVersion());
        header.setReceiver(message.getRecipient());
        header.setSendDateTime(SoapUtil.nowUtc());
        return header;
    }
}

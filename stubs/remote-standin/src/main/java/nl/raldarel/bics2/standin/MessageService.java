// Stands in for the remote message service (the signed SOAP ports of stubs/embis-contract) and the authorities
// behind it, which answer each report with an ERIRSP.
package nl.raldarel.bics2.standin;

import jakarta.jws.WebService;
import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.XMLConstants;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import nl.enavigation.reftool.refws.ErEriproviderType;
import nl.raldarel.bics2.xml.erirsp.EXERIRSP;
import nl.raldarel.embis.ObjectFactory;
import nl.raldarel.embis.PublicationMessage;
import nl.raldarel.embis.PublicationResultMessage;
import nl.raldarel.embis.PublishMessageSignedPortType;
import nl.raldarel.embis.RequestMessage;
import nl.raldarel.embis.RequestMessagesSignedPortType;
import nl.raldarel.embis.RequestResultMessage;
import nl.raldarel.embis.TypeMessageHeader;
import nl.raldarel.embis.TypeRequestResultData;
import nl.raldarel.embis.TypeResultInfo;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Keeps a queue of messages per account. A published message goes to its receiver's queue; when the receiver is a
 * provider that answers (responseParty Y in the reference data), an ERIRSP 1.3 for the message goes to the
 * sender's queue: accepted when the payload is valid against its schema (EDIFACT: its interchange structure),
 * rejected with the reason otherwise. A request hands out, deletes or counts the sender's queue. Every call must be
 * signed with the sender's registered, unexpired key.
 */
final class MessageService {

    static final String PUBLISH_PATH = "/embis/PublishMessageSigned";
    static final String REQUEST_PATH = "/embis/RequestMessagesSigned";

    private static final String EMBIS_NS = "http://embis.nl";
    /** Message type code this stand-in gives an ERIRSP; the program reads only the payload. */
    private static final BigInteger ERIRSP_CODE = BigInteger.valueOf(1200);

    private final KeyRegistry keyRegistry;
    private final RefWebService refWeb;
    private final Map<String, List<PublicationMessage>> queues = new HashMap<>();
    /** Response ids are "R" and 13 digits, within the 15 characters the program keeps a message id in. */
    private final AtomicLong lastResponseNo = new AtomicLong(System.currentTimeMillis());

    MessageService(KeyRegistry keyRegistry, RefWebService refWeb) {
        this.keyRegistry = keyRegistry;
        this.refWeb = refWeb;
    }

    synchronized PublicationResultMessage publish(PublicationMessage message) {
        TypeMessageHeader header = message.getPublicationHeader();
        TypeResultInfo result = authenticate(header.getSender(), message);
        if (result == null) {
            queues.computeIfAbsent(header.getReceiver(), r -> new ArrayList<>()).add(message);
            ErEriproviderType provider = refWeb.provider(header.getReceiver());
            RemoteStandIn.log("Message " + header.getMessageId() + " from " + header.getSender() + " stored for "
                    + header.getReceiver());
            if (provider != null && "Y".equals(provider.getResponseParty())) {
                queues.computeIfAbsent(header.getSender(), s -> new ArrayList<>())
                        .add(response(header, validate(header, message.getPublicationPayload())));
            }
            result = result(BigInteger.ZERO, null, null);
        }
        PublicationResultMessage answer = new PublicationResultMessage();
        answer.setResultData(result);
        return answer;
    }

    synchronized RequestResultMessage request(RequestMessage request) {
        String account = request.getRequestHeader().getSender();
        TypeRequestResultData data = new TypeRequestResultData();
        TypeResultInfo result = authenticate(account, request);
        if (result == null) {
            List<PublicationMessage> queue = queues.computeIfAbsent(account, a -> new ArrayList<>());
            int action = request.getReqAction().intValue();
            if (action == 1 || action == 3) {
                TypeRequestResultData.ResultMessages found = new TypeRequestResultData.ResultMessages();
                found.setFoundMessages(BigInteger.valueOf(queue.size()));
                if (action == 1) {
                    found.getMessage().addAll(queue);
                }
                data.setResultMessages(found);
            } else if (action == 2 && request.getRequestCriteria() != null) {
                List<String> ids = request.getRequestCriteria().getRequestMessageId();
                queue.removeIf(m -> ids.contains(m.getPublicationHeader().getMessageId()));
            } else {
                result = result(BigInteger.valueOf(3), null, "Unknown ReqAction " + action);
            }
            RemoteStandIn.log("Request " + action + " of " + account + ": " + queue.size() + " messages waiting");
        }
        data.setResultInfo(result == null ? result(BigInteger.ZERO, null, null) : result);
        RequestResultMessage answer = new RequestResultMessage();
        answer.setResultData(data);
        return answer;
    }

    /** @return null when the message is signed with the account's registered key, else the failure */
    private TypeResultInfo authenticate(String account, Object message) {
        KeyRegistry.Key key = keyRegistry.get(account);
        String failure = null;
        int code = 1004;
        if (key == null) {
            failure = "No key is registered for " + account;
        } else if (!key.validUntil().isAfter(OffsetDateTime.now())) {
            failure = "The registered key of " + account + " has expired";
            code = 1007;
        } else if (!KeyRegistry.verify(key.publicKey(), signedDocument(message))) {
            failure = "The signature does not match the registered key of " + account;
            code = 2100;
        }
        if (failure == null) {
            return null;
        }
        RemoteStandIn.log("Authentication failed: " + failure);
        return result(BigInteger.ONE, BigInteger.valueOf(code), failure);
    }

    /** @return the message as the sender signed it: written by JAXB with its defaults, signature included */
    private static Document signedDocument(Object message) {
        try {
            StringWriter xml = new StringWriter();
            JAXBContext.newInstance(message.getClass()).createMarshaller().marshal(message, xml);
            return KeyRegistry.parse(xml.toString());
        } catch (JAXBException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** @return null when the payload is valid for its type code and version, else why it is not */
    private String validate(TypeMessageHeader header, String payload) {
        int code = header.getMessageTypeCode().intValue();
        return switch (code) {
            case 1100 -> againstSchema(header.getMessageTypeVersionnumber().startsWith("1.4")
                    ? "/ERINOT_SRS_V1_4.xsd" : "/ERINOT_SRS_V1_3.xsd", payload);
            case 4100 -> againstSchema("/paxlst_V0.3.xsd", payload);
            case 1000, 4000 -> Edifact.check(payload);
            default -> "Unknown message type code " + code;
        };
    }

    private String againstSchema(String xsd, String payload) {
        try {
            SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(getClass().getResource(xsd))
                    .newValidator().validate(new StreamSource(new StringReader(payload)));
            return null;
        } catch (SAXException | IOException e) {
            return "Not valid against " + xsd.substring(1) + ": " + e.getMessage();
        }
    }

    /** @return the ERIRSP 1.3 of the receiver to the sender about the message */
    private PublicationMessage response(TypeMessageHeader request, String error) {
        EXERIRSP erirsp = new EXERIRSP();
        erirsp.setMessageNo("R" + lastResponseNo.incrementAndGet());
        erirsp.setMessageRef(request.getMessageId());
        erirsp.setAccepted(error == null);
        if (error != null) {
            erirsp.setErrorCode(request.getMessageTypeCode().intValue() % 1000 == 100 ? "XSD" : "EDI");
            erirsp.setErrorText(error);
        }
        TypeMessageHeader header = new TypeMessageHeader();
        header.setSender(request.getReceiver());
        header.setReceiver(request.getSender());
        header.setMessageId(erirsp.getMessageNo());
        header.setMessageTypeCode(ERIRSP_CODE);
        header.setMessageTypeVersionnumber("1.3");
        header.setAuthentication(request.getAuthentication());
        try {
            header.setSendDateTime(DatatypeFactory.newInstance().newXMLGregorianCalendar(
                    Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()));
            StringWriter payload = new StringWriter();
            JAXBContext.newInstance(EXERIRSP.class).createMarshaller().marshal(erirsp, payload);
            PublicationMessage message = new PublicationMessage();
            message.setPublicationHeader(header);
            message.setPublicationPayload(payload.toString());
            RemoteStandIn.log("ERIRSP " + erirsp.getMessageNo() + ": " + request.getMessageId()
                    + (error == null ? " accepted" : " rejected, " + error));
            return message;
        } catch (JAXBException | DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static TypeResultInfo result(BigInteger code, BigInteger errorCode, String text) {
        TypeResultInfo info = new TypeResultInfo();
        info.setResultCode(code);
        if (code.signum() != 0) {
            // Present, nil when there is no code
            info.setResultErrorcode(new ObjectFactory().createTypeResultInfoResultErrorcode(errorCode));
        }
        info.setResultText(text);
        return info;
    }

    /** The publish port. */
    @WebService(endpointInterface = "nl.raldarel.embis.PublishMessageSignedPortType", targetNamespace = EMBIS_NS,
            serviceName = "PublishMessageSignedInterface", portName = "PublishMessageSignedPortType")
    public static final class Publish implements PublishMessageSignedPortType {
        private final MessageService service;

        Publish(MessageService service) {
            this.service = service;
        }

        @Override
        public PublicationResultMessage publishMessageSigned(PublicationMessage body) {
            return service.publish(body);
        }
    }

    /** The request port. */
    @WebService(endpointInterface = "nl.raldarel.embis.RequestMessagesSignedPortType", targetNamespace = EMBIS_NS,
            serviceName = "RequestMessagesSignedInterface", portName = "RequestMessagesSignedPortType")
    public static final class Request implements RequestMessagesSignedPortType {
        private final MessageService service;

        Request(MessageService service) {
            this.service = service;
        }

        @Override
        public RequestResultMessage requestMessagesSigned(RequestMessage body) {
            return service.request(body);
        }
    }
}

/*
 * Implements the SOAP endpoint that submits messages to providers and later answers queries about
 * them by message id. sendMessage checks in a fixed order: required parameters, message id format,
 * CC addresses, conversion to the internal Message, provider lookup through the reporting point,
 * the provider's supported format, a schema check for XML, and the sender configuration. Only
 * after all of these does it hand the exchange to the external message facade. getMessageStatus
 * and getResponse read the stored MessageExchange back through the same facade, and each rejection
 * reaches the client as a declared exception with a short text.
 */
package nl.raldarel.bics2.comm.soapservice;

import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import jakarta.jws.WebService;
import jakarta.xml.bind.JAXBException;

import java.util.Collections;
import java.util.List;

import nl.raldarel.bics2.comm.config.SendMessageConfig;
import nl.raldarel.bics2.comm.entity.EMessageExchangeType;
import nl.raldarel.bics2.comm.entity.EMessageSource;
import nl.raldarel.bics2.comm.entity.Message;
import nl.raldarel.bics2.comm.entity.MessageExchange;
import nl.raldarel.bics2.comm.message.EriXml;
import nl.raldarel.bics2.comm.messagedispatcher.MessageVersion;
import nl.raldarel.bics2.comm.messagedispatcher.Providers;
import nl.raldarel.bics2.comm.persistence.access.IExternalMessageFacade;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.entity.message.EMessageFormat;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.mail.MailUtils;
import nl.raldarel.bics2.common.web.AdditionalPath;

/**
 * Communication Layer SOAP service. This service can be used
 *  to submit ONE_WAY or TWO_WAY messages.
 *
 */
@WebService(//
        serviceName = "CommunicationLayerService", //
        portName = "CommunicationLayerPort", //
        targetNamespace = "urn://bics2/communication-layer/v1", //
        endpointInterface = "nl.raldarel.bics2.comm.soapservice.ICLSoapService")
@AdditionalPath("/v1")
public class CLSoapService implements ICLSoapService {

    /**
     * The three collaborators are final, and the no-arg constructor leaves all of them null, so
     * operations that use them need an instance built with the three-argument constructor.
     */
    private final IExternalMessageFacade externalMessageFacade;
    private final IConfigQueryService configDataService;
    private final IReferenceQueryService referenceQueryService;

    public CLSoapService() {
        this(null, null, null);
    }

    public CLSoapService(IExternalMessageFacade externalMessageFacade, IReferenceQueryService referenceQueryService, IConfigQueryService configDataService) {
        this.externalMessageFacade = externalMessageFacade;
        this.referenceQueryService = referenceQueryService;
        this.configDataService = configDataService;
    }

    @Override
    public void sendMessage(String reportingPoint, WsMessage message, ECLMessageFormatType formatType, String nationality, String ccEmailAddresses)
            throws MessageValidationException {

        // Each check stops at the first failure, so the client sees one problem at a time;
        // nationality must be exactly two upper-case letters, so "NL" passes while "nl" or "NLD"
        // is reported as invalid.
        validateNonEmpty(reportingPoint, "reportingPoint", null);
        validateNotNull(message, "message");
        validateNotNull(message.getMessageType(), "message.messageType");
        validateNotNull(formatType, "message.formatType");
        validateNonEmpty(message.getMessageId(), "message.messageId", null);
        validateNonEmpty(message.getContent(), "message.message", null);
        validateNonEmpty(nationality, "nationality", "[A-Z]{2}");

        // The format rules live in MessageExchange, and the text of its IllegalArgumentException
        // goes to the client unchanged.
        validateMessageId(message.getMessageId());

        // CC addresses are checked before any lookup, so a bad address rejects the call without
        // touching reference data.
        List<String> ccList = parseEmailAddresses(ccEmailAddresses);

        // Convert message
        Message msg = new Message(
                convertFormat(formatType),
                convertType(message.getMessageType()),
                message.getMessageId(),
                message.getContent());

        // Find destination provider
        Provider provider = findProvider(reportingPoint);

        // Verify that message format and version is supported
        MessageVersion messageVersion = Providers.getMessageVersion(provider, msg.getType());
        // The provider's configured version for this message type fixes the one accepted format,
        // and it must equal the format of the built Message; for example, EDIFACT_STREAM content
        // is refused by a provider configured for EDIFACT.
        if (messageVersion.getMessageFormat() != msg.getFormat()) {
            throw new MessageValidationException("Format type is not supported by the provider");
        }

        // Validate XML
        if (formatType == ECLMessageFormatType.XML) {
            try {
                // Only XML content gets a schema check, against the major and minor version the
                // provider uses.
                EriXml.validate(message.getContent(), msg.getType(),
                        messageVersion.getMajorVersion(), messageVersion.getMinorVersion());
            } catch (JAXBException e) {
                throw new MessageValidationException("XML validation failed: " + e.getMessage());
            }
        }

        // Load configuration
        SendMessageConfig config = SendMessageConfig.load(configDataService);
        // The configuration is loaded on every call, and sending needs a valid sender address in
        // it.
        if (!config.hasValidEmailAddress()) {
            throw new MessageValidationException("No sender address configured in home account");
        }

        // Send message
        boolean accepted;
        try {
            MessageExchange messageStatus = new MessageExchange(EMessageSource.WEBSERVICE, msg);
            // The exchange is tagged as coming from the web service; the facade returning false is
            // reported as an already existing message.
            accepted = externalMessageFacade.sendMessage(messageStatus, config, provider, nationality, ccList);

        } catch (Exception e) {
            // Any exception from building or handing off the exchange reaches the client as this
            // generic text, without the cause.
            throw new MessageValidationException("Operation failed");
        }
        if (!accepted) {
            throw new MessageValidationException("Message already exists");
        }
    }

    @Override
    public ECLMessageStatus getMessageStatus(String messageId) throws MessageIdNotFoundException {
        MessageExchange status = externalMessageFacade.getMessageExchange(messageId);
        if (status == null) {
            throw new MessageIdNotFoundException("Message ID not found");
        }
        return getStatus(status);
    }

    @Override
    public String getResponse(String messageId) throws MessageIdNotFoundException, NoResponseAvailableException {
        MessageExchange status = externalMessageFacade.getMessageExchange(messageId);
        if (status == null) {
            throw new MessageIdNotFoundException("Message ID not found");
        }
        // An exchange can be known but have no stored response yet, which the client sees as a
        // distinct exception.
        if (status.getResponse() == null) {
            throw new NoResponseAvailableException("No response available");
        }
        return status.getResponse().getContent();
    }

    /**
     * Resolves the reporting point by its traffic center code and then its provider by id; a null
     * from either lookup becomes a validation error that names the missing value.
     */
    private Provider findProvider(String reportingPoint) throws MessageValidationException {
        ReportingPoint rp = validateExists(referenceQueryService.findReportingPointByTrafficCenter(reportingPoint),
                "Unknown reporting point: " + reportingPoint);
        return validateExists(referenceQueryService.findProviderById(rp.getProviderId()),
                "Unknown provider: " + rp.getProviderId());
    }

    /**
     * PENDING and SENT both report PENDING, while DONE becomes SENT_ONEWAY for one-way exchanges
     * and RECEIVED_RESPONSE otherwise; any status without a case raises AssertionError.
     */
    private static ECLMessageStatus getStatus(MessageExchange messageExchange) {
        switch (messageExchange.getStatus()) {
            case PENDING:
                return ECLMessageStatus.PENDING;
            case SENT:
                return ECLMessageStatus.PENDING;
            case FAILED:
                return ECLMessageStatus.FAILED;
            case DONE:
                return messageExchange.getType() == EMessageExchangeType.ONE_WAY
                        ? ECLMessageStatus.SENT_ONEWAY
                        : ECLMessageStatus.RECEIVED_RESPONSE;
            default:
                throw new AssertionError("Unexpected status: " + messageExchange);
        }
    }

    private static void validateMessageId(String messageId) throws MessageValidationException {
        try {
            MessageExchange.validateMessageId(messageId);
        } catch (IllegalArgumentException e) {
            throw new MessageValidationException(e.getMessage());
        }
    }

    /**
     * Null and empty both count as missing; a given pattern must match the whole string, because
     * String.matches anchors it.
     */
    private static void validateNonEmpty(String value, String name, String pattern) throws MessageValidationException {
        if (Strings.isNullOrEmpty(value)) {
            throw new MessageValidationException("Parameter " + name + " is missing");
        } else if (pattern != null && !value.matches(pattern)) {
            throw new MessageValidationException("Parameter " + name + " is invalid");
        }
    }

    private static void validateNotNull(Object value, String name) throws MessageValidationException {
        if (value == null) {
            throw new MessageValidationException("Parameter " + name + " is missing");
        }
    }

    /**
     * Returns the entity itself, so a lookup and its null check fit in one expression.
     */
    private static <T> T validateExists(T entity, String message) throws MessageValidationException {
        if (entity == null) {
            throw new MessageValidationException(message);
        }
        return entity;
    }

    /**
     * Splits on ';' and trims each part, so "a ; b" gives "a" and "b"; empty parts, such as the
     * one after a trailing ';', are kept and checked like any other address. Null or empty input
     * gives an empty list.
     */
    private static List<String> parseEmailAddresses(String emailAddresses) throws MessageValidationException {
        if (Strings.isNullOrEmpty(emailAddresses)) {
            return Collections.emptyList();
        }

        Iterable<String> list = Splitter.on(';').trimResults().split(emailAddresses);
        for (String address : list) {
            if (!MailUtils.isValidEmailAddress(address)) {
                throw new MessageValidationException("Invalid email address: " + address);
            }
        }
        return Lists.newArrayList(list);
    }

    private static EMessageFormat convertFormat(ECLMessageFormatType formatType) throws MessageValidationException {
        // Maps each SOAP format one-to-one onto the internal format, and a constant without a case
        // is reported as an illegal value.
        switch (formatType) {
            case EDIFACT:
                return EMessageFormat.EDIFACT;
            case EDIFACT_STREAM:
                return EMessageFormat.EDIFACT_STREAM;
            case XML:
                return EMessageFormat.XML;
            default:
                throw new MessageValidationException("Illegal value: " + formatType);
        }
    }

    private static EMessageType convertType(ECLMessageType messageType) throws MessageValidationException {
        switch (messageType) {
            case ERINOT:
                return EMessageType.ERINOT;
            case PAXLST:
                return EMessageType.PAXLST;
            default:
                throw new MessageValidationException("Illegal value: " + messageType);
        }
    }
}

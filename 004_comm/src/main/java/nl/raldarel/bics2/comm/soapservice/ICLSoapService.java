/*
 * Declares the SOAP contract of the communication layer: one operation submits a message, two
 * query its status and its response by message id, and enums carry the values exchanged. The
 * XmlType names set the schema type names, and every parameter is required except
 * ccEmailAddresses.
 */
package nl.raldarel.bics2.comm.soapservice;

import jakarta.jws.WebMethod;
import jakarta.jws.WebParam;
import jakarta.jws.WebService;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * SOAP interface definition for Communication Layer services
 */
@WebService(//
        name = "CommunicationLayer",
        targetNamespace = "urn://bics2/communication-layer/v1")
public interface ICLSoapService {

    @XmlType(name = "eMessageType")
    @XmlEnum
    enum ECLMessageType {
        ERINOT,
        /** Passenger list */
        PAXLST
    }

    @XmlType(name = "eMessageFormatType")
    @XmlEnum
    enum ECLMessageFormatType {
        XML, EDIFACT, EDIFACT_STREAM
    }

    @XmlType(name = "eMessageStatus")
    @XmlEnum
    enum ECLMessageStatus {
        /** Message is queued or being sent */
        PENDING,
        /** Message has successfully been sent (one-way message) */
        SENT_ONEWAY,
        /** Message failed to be sent to provider */
        FAILED,
        /** Valid response received from provider (two-way message) */
        RECEIVED_RESPONSE
    }

    /**
     * ccEmailAddresses may be left out; the implementation reads it as a ';'-separated list.
     */
    @WebMethod
    void sendMessage(
            @XmlElement(required = true) @WebParam(name = "reportingPoint") String reportingPoint,
            @XmlElement(required = true) @WebParam(name = "message") WsMessage message,
            @XmlElement(required = true) @WebParam(name = "formatType") ECLMessageFormatType format,
            @XmlElement(required = true) @WebParam(name = "nationality") String nationality,
            @WebParam(name = "ccEmailAddresses") String ccEmailAddresses) throws MessageValidationException;

    ECLMessageStatus getMessageStatus(@XmlElement(required = true) @WebParam(name = "messageId") String messageId) throws MessageIdNotFoundException;

    String getResponse(@XmlElement(required = true) @WebParam(name = "messageId") String messageId)
            throws MessageIdNotFoundException, NoResponseAvailableException;
}

/*
 * JAXB-bound carrier of one submitted message, holding its id, type and content, each bound
 * through field access to a required element.
 */
package nl.raldarel.bics2.comm.soapservice;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Message class used for soap communications
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Message")
public final class WsMessage {
    @XmlElement(name = "messageId", required = true)
    private String messageId;
    @XmlElement(name = "messageType", required = true)
    private ICLSoapService.ECLMessageType messageType;
    @XmlElement(name = "messageContent", required = true)
    private String content;

    // No-Arg constructor for JAXB
    public WsMessage() {
        // Do nothing
    }

    /**
     * The arguments come in the order id, type, content.
     */
    public WsMessage(String messageId, ICLSoapService.ECLMessageType messageType, String content) {
        this.messageType = messageType;
        this.messageId = messageId;
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public ICLSoapService.ECLMessageType getMessageType() {
        return messageType;
    }

    public String getContent() {
        return content;
    }
}

// Stands in for an outside service's contract, the message service; matches the WSDLs under META-INF/wsdl.
package nl.raldarel.embis;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigInteger;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Header of every message to and from the message service: the accounts of sender and receiver,
 * the message id, the kind of payload (type code and version) and when it was sent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TypeMessageHeader", propOrder = {
    "sender",
    "senderInfo",
    "receiver",
    "messageId",
    "messageTypeCode",
    "messageTypeVersionnumber",
    "sendDateTime",
    "authentication"
})
public class TypeMessageHeader {

    @XmlElement(name = "Sender", required = true)
    protected String sender;
    @XmlElement(name = "SenderInfo")
    protected String senderInfo;
    @XmlElement(name = "Receiver", required = true)
    protected String receiver;
    @XmlElement(name = "MessageId", required = true)
    protected String messageId;
    @XmlElement(name = "MessageTypeCode", required = true)
    protected BigInteger messageTypeCode;
    @XmlElement(name = "MessageTypeVersionnumber", required = true)
    protected String messageTypeVersionnumber;
    @XmlElement(name = "SendDateTime", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar sendDateTime;
    // Plain text; the signature itself travels as the ds:Signature of the message.
    @XmlElement(name = "Authentication", required = true)
    protected String authentication;

    public String getSender() {
        return sender;
    }

    public void setSender(String value) {
        this.sender = value;
    }

    // SenderInfo and SendDateTime get setters but no getters in this stub, so neither can be read
    // back through the class; the JAXB class generated from the schema has a getter for each
    // field.
    public void setSenderInfo(String value) {
        this.senderInfo = value;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String value) {
        this.receiver = value;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String value) {
        this.messageId = value;
    }

    public BigInteger getMessageTypeCode() {
        return messageTypeCode;
    }

    public void setMessageTypeCode(BigInteger value) {
        this.messageTypeCode = value;
    }

    public String getMessageTypeVersionnumber() {
        return messageTypeVersionnumber;
    }

    public void setMessageTypeVersionnumber(String value) {
        this.messageTypeVersionnumber = value;
    }

    public void setSendDateTime(XMLGregorianCalendar value) {
        this.sendDateTime = value;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String value) {
        this.authentication = value;
    }

}

/*
 * Carries the message header: sender, receiver, generation time, flags, type, number, function and
 * a common denominator, bound to XML through the fields in propOrder order. The generation time is
 * the only field passed through a custom adapter, which converts between ZonedDateTime and its XML
 * text. Seven of the nine elements are required; AckRequest and TestIndicator are optional.
 */
package nl.raldarel.bics2.xml.erinot14;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.math.BigInteger;
import java.time.ZonedDateTime;

import nl.raldarel.bics2.jax.ZonedDateTimeXmlAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageIdType", propOrder = {
    "senderId",
    "receiverId",
    "generationDateTime",
    "ackRequest",
    "testIndicator",
    "messageType",
    "messageNo",
    "messageFunction",
    "commonDenominator"
})
public class MessageIdType {

    @XmlElement(name = "SenderId", required = true)
    protected String senderId;
    @XmlElement(name = "ReceiverId", required = true)
    protected String receiverId;
    // type = String.class tells JAXB the element value is text, and ZonedDateTimeXmlAdapter
    // converts that text to and from ZonedDateTime; the schema type declares the element as
    // xs:dateTime.
    @XmlElement(name = "GenerationDateTime", required = true, type = String.class)
    @XmlJavaTypeAdapter(ZonedDateTimeXmlAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected ZonedDateTime generationDateTime;
    // Optional, like TestIndicator; both stay null when not set and are then omitted from the XML.
    @XmlElement(name = "AckRequest")
    protected String ackRequest;
    @XmlElement(name = "TestIndicator")
    protected String testIndicator;
    @XmlElement(name = "MessageType", required = true)
    protected String messageType;
    // Held as a String, so the number is kept exactly as sent, including any leading zeros.
    @XmlElement(name = "MessageNo", required = true)
    protected String messageNo;
    // BigInteger, so an integer of any size is held without overflow.
    @XmlElement(name = "MessageFunction", required = true)
    protected BigInteger messageFunction;
    @XmlElement(name = "CommonDenominator", required = true)
    protected String commonDenominator;

    public String getSenderId()
    {
        return senderId;
    }

    public void setSenderId(String value)
    {
        this.senderId = value;
    }

    public String getReceiverId()
    {
        return receiverId;
    }

    public void setReceiverId(String value)
    {
        this.receiverId = value;
    }

    public ZonedDateTime getGenerationDateTime()
    {
        return generationDateTime;
    }

    // Stored as given; conversion to text happens only when JAXB marshals, through the adapter.
    public void setGenerationDateTime(ZonedDateTime value)
    {
        this.generationDateTime = value;
    }

    public String getAckRequest()
    {
        return ackRequest;
    }

    public void setAckRequest(String value)
    {
        this.ackRequest = value;
    }

    public String getTestIndicator()
    {
        return testIndicator;
    }

    public void setTestIndicator(String value)
    {
        this.testIndicator = value;
    }

    public String getMessageType()
    {
        return messageType;
    }

    public void setMessageType(String value)
    {
        this.messageType = value;
    }

    public String getMessageNo()
    {
        return messageNo;
    }

    public void setMessageNo(String value)
    {
        this.messageNo = value;
    }

    public BigInteger getMessageFunction()
    {
        return messageFunction;
    }

    public void setMessageFunction(BigInteger value)
    {
        this.messageFunction = value;
    }

    public String getCommonDenominator()
    {
        return commonDenominator;
    }

    public void setCommonDenominator(String value)
    {
        this.commonDenominator = value;
    }

}

/*
 * JAXB binding of the message header MessageIdType, filled through setters and written in
 * propOrder order, with every element required in the schema. Only the generation time and the
 * message number have getters, so those two are the values other code can read back from a header.
 */
package nl.raldarel.bics2.xml.paxlst;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.math.BigInteger;
import java.time.ZonedDateTime;

import nl.raldarel.bics2.jax.ZonedDateTimeXmlAdapter;

/**
 * Header of the message: who sends it to whom, when, and its number and function.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageIdType", propOrder = {
    "senderId",
    "receiverId",
    "generationDateTime",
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
    // ZonedDateTimeXmlAdapter gives the text form, written as xs:dateTime, and turns it back into
    // a ZonedDateTime when the XML is read.
    @XmlElement(name = "GenerationDateTime", required = true, type = String.class)
    @XmlJavaTypeAdapter(ZonedDateTimeXmlAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected ZonedDateTime generationDateTime;
    @XmlElement(name = "MessageType", required = true)
    protected String messageType;
    // Held as text rather than a number, so any leading zeros or letters in the message number are
    // kept.
    @XmlElement(name = "MessageNo", required = true)
    protected String messageNo;
    // A BigInteger, so the function code is written as plain decimal digits with no size limit and
    // no leading zeros.
    @XmlElement(name = "MessageFunction", required = true)
    protected BigInteger messageFunction;
    @XmlElement(name = "CommonDenominator", required = true)
    protected String commonDenominator;

    public void setSenderId(String value) {
        this.senderId = value;
    }

    public void setReceiverId(String value) {
        this.receiverId = value;
    }

    public ZonedDateTime getGenerationDateTime() {
        return generationDateTime;
    }

    public void setGenerationDateTime(ZonedDateTime value) {
        this.generationDateTime = value;
    }

    public void setMessageType(String value) {
        this.messageType = value;
    }

    public String getMessageNo() {
        return messageNo;
    }

    public void setMessageNo(String value) {
        this.messageNo = value;
    }

    public void setMessageFunction(BigInteger value) {
        this.messageFunction = value;
    }

    public void setCommonDenominator(String value) {
        this.commonDenominator = value;
    }

}

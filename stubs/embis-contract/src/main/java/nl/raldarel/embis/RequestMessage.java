// Stands in for an outside service's contract, the message service; matches META-INF/wsdl/EMBIS_Request_Message.wsdl.
package nl.raldarel.embis;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAnyElement;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A request about the messages waiting for the sender's account. ReqAction 1 hands them out, 2
 * deletes the ones named in RequestCriteria, 3 counts them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TypeRequestMessage", propOrder = {
    "requestHeader",
    "reqAction",
    "requestCriteria",
    "signature"
})
@XmlRootElement(name = "RequestMessage")
public class RequestMessage {

    @XmlElement(name = "RequestHeader", required = true)
    protected TypeMessageHeader requestHeader;
    @XmlElement(name = "ReqAction", required = true)
    protected BigInteger reqAction;
    @XmlElement(name = "RequestCriteria")
    protected RequestCriteria requestCriteria;
    // The enveloped ds:Signature, kept as DOM so it is written back exactly as it was signed.
    @XmlAnyElement
    protected Element signature;

    public TypeMessageHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(TypeMessageHeader value) {
        this.requestHeader = value;
    }

    public BigInteger getReqAction() {
        return reqAction;
    }

    public void setReqAction(BigInteger value) {
        this.reqAction = value;
    }

    public RequestCriteria getRequestCriteria() {
        return requestCriteria;
    }

    public void setRequestCriteria(RequestCriteria value) {
        this.requestCriteria = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "requestMessageId"
    })
    public static class RequestCriteria {

        @XmlElement(name = "RequestMessageId")
        protected List<String> requestMessageId;

        /**
         * The live list, created on first call; callers add to it.
         */
        public List<String> getRequestMessageId() {
            if (requestMessageId == null) {
                requestMessageId = new ArrayList<>();
            }
            return this.requestMessageId;
        }

    }

}

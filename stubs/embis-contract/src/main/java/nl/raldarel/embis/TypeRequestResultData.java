// Stands in for an outside service's contract, the message service; matches META-INF/wsdl/EMBIS_Request_Message.wsdl.
package nl.raldarel.embis;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of a request and, for handing out or counting, the messages found.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TypeRequestResultData", propOrder = {
    "resultInfo",
    "resultMessages"
})
public class TypeRequestResultData {

    @XmlElement(name = "ResultInfo", required = true)
    protected TypeResultInfo resultInfo;
    @XmlElement(name = "ResultMessages")
    protected ResultMessages resultMessages;

    public TypeResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(TypeResultInfo value) {
        this.resultInfo = value;
    }

    public ResultMessages getResultMessages() {
        return resultMessages;
    }

    public void setResultMessages(ResultMessages value) {
        this.resultMessages = value;
    }

    /**
     * The number of messages found, and the messages themselves when they are handed out.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "foundMessages",
        "message"
    })
    public static class ResultMessages {

        @XmlElement(name = "FoundMessages", required = true)
        protected BigInteger foundMessages;
        @XmlElement(name = "Message")
        protected List<PublicationMessage> message;

        public BigInteger getFoundMessages() {
            return foundMessages;
        }

        public void setFoundMessages(BigInteger value) {
            this.foundMessages = value;
        }

        /**
         * The live list, created on first call; callers add to it.
         */
        public List<PublicationMessage> getMessage() {
            if (message == null) {
                message = new ArrayList<>();
            }
            return this.message;
        }

    }

}

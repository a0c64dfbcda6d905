// Stands in for an outside service's contract, the message service; matches META-INF/wsdl/EMBIS_Request_Message.wsdl.
package nl.raldarel.embis;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Answer to a request message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TypeRequestResultMessage", propOrder = {
    "resultData"
})
@XmlRootElement(name = "RequestResultMessage")
public class RequestResultMessage {

    @XmlElement(name = "ResultData", required = true)
    protected TypeRequestResultData resultData;

    public TypeRequestResultData getResultData() {
        return resultData;
    }

    public void setResultData(TypeRequestResultData value) {
        this.resultData = value;
    }

}

// Stands in for an outside service's contract, the message service; matches META-INF/wsdl/EMBIS_Publish_Message.wsdl.
package nl.raldarel.embis;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Answer to a published message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TypePublicationResultMessage", propOrder = {
    "resultData"
})
@XmlRootElement(name = "PublicationResultMessage")
public class PublicationResultMessage {

    @XmlElement(name = "ResultData", required = true)
    protected TypeResultInfo resultData;

    public TypeResultInfo getResultData() {
        return resultData;
    }

    public void setResultData(TypeResultInfo value) {
        this.resultData = value;
    }

}

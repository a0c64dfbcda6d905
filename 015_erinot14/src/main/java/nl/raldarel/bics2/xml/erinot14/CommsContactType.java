/*
 * Holds one communication contact as a number and its channel, mapped to XML through its fields by
 * JAXB; ContactType keeps a list of these.
 */
package nl.raldarel.bics2.xml.erinot14;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommsContactType", propOrder = {
    "commsNo",
    "commsChannel"
})
public class CommsContactType {

    // Both elements are required, and per propOrder CommsNo is written before CommsChannel.
    @XmlElement(name = "CommsNo", required = true)
    protected String commsNo;
    @XmlElement(name = "CommsChannel", required = true)
    protected String commsChannel;

    public String getCommsNo() {
        return commsNo;
    }

    public void setCommsNo(String value) {
        this.commsNo = value;
    }

    public String getCommsChannel() {
        return commsChannel;
    }

    public void setCommsChannel(String value) {
        this.commsChannel = value;
    }

}

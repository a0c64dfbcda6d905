/*
 * JAXB binding of one CommsContact element: a number and its channel, written as CommsNo then
 * CommsChannel. It has setters only, and JAXB reads the fields directly.
 */
package nl.raldarel.bics2.xml.erinot13;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * One way to reach the sender: a number or address and its channel (EI, EM, ...).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommsContactType", propOrder = {
    "commsNo",
    "commsChannel"
})
public class CommsContactType {

    // required = true is a schema mark only; the setters accept null and check nothing.
    @XmlElement(name = "CommsNo", required = true)
    protected String commsNo;
    @XmlElement(name = "CommsChannel", required = true)
    protected String commsChannel;

    public void setCommsNo(String value) {
        this.commsNo = value;
    }

    public void setCommsChannel(String value) {
        this.commsChannel = value;
    }

}

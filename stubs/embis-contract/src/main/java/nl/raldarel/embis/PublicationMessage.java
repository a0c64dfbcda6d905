// Stands in for an outside service's contract, the message service; matches META-INF/wsdl/EMBIS_Publish_Message.wsdl.
package nl.raldarel.embis;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAnyElement;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * A message published to the service, or handed out by it: header and payload text, signed by
 * the sender.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TypePublicationMessage", propOrder = {
    "publicationHeader",
    "publicationPayload",
    "signature"
})
@XmlRootElement(name = "PublicationMessage")
public class PublicationMessage {

    @XmlElement(name = "PublicationHeader", required = true)
    protected TypeMessageHeader publicationHeader;
    @XmlElement(name = "PublicationPayload", required = true)
    protected String publicationPayload;
    // The enveloped ds:Signature, kept as DOM so it is written back exactly as it was signed.
    @XmlAnyElement
    protected Element signature;

    public TypeMessageHeader getPublicationHeader() {
        return publicationHeader;
    }

    public void setPublicationHeader(TypeMessageHeader value) {
        this.publicationHeader = value;
    }

    public String getPublicationPayload() {
        return publicationPayload;
    }

    public void setPublicationPayload(String value) {
        this.publicationPayload = value;
    }

}

// Stands in for an outside service's contract, the message service; matches META-INF/wsdl/EMBIS_Publish_Message.wsdl.
package nl.raldarel.embis;

import jakarta.xml.ws.Service;
import jakarta.xml.ws.WebEndpoint;
import jakarta.xml.ws.WebServiceClient;

import javax.xml.namespace.QName;

/**
 * Client of the publish service. The WSDL is read from the classpath, so constructing it needs no
 * network; callers set the endpoint address on the port.
 */
@WebServiceClient(name = "PublishMessageSignedInterface", targetNamespace = "http://embis.nl",
        wsdlLocation = "META-INF/wsdl/EMBIS_Publish_Message.wsdl")
public class PublishMessageSignedInterface extends Service {

    private static final QName SERVICE = new QName("http://embis.nl", "PublishMessageSignedInterface");
    private static final QName PORT = new QName("http://embis.nl", "PublishMessageSignedPortType");

    public PublishMessageSignedInterface() {
        super(PublishMessageSignedInterface.class.getResource(
                "/META-INF/wsdl/EMBIS_Publish_Message.wsdl"), SERVICE);
    }

    @WebEndpoint(name = "PublishMessageSignedPortType")
    public PublishMessageSignedPortType getPublishMessageSignedPortType() {
        return super.getPort(PORT, PublishMessageSignedPortType.class);
    }

}

// Stands in for an outside service's contract, the message service; matches META-INF/wsdl/EMBIS_Request_Message.wsdl.
package nl.raldarel.embis;

import jakarta.xml.ws.Service;
import jakarta.xml.ws.WebEndpoint;
import jakarta.xml.ws.WebServiceClient;

import javax.xml.namespace.QName;

/**
 * Client of the request service. The WSDL is read from the classpath, so constructing it needs no
 * network; callers set the endpoint address on the port.
 */
@WebServiceClient(name = "RequestMessagesSignedInterface", targetNamespace = "http://embis.nl",
        wsdlLocation = "META-INF/wsdl/EMBIS_Request_Message.wsdl")
public class RequestMessagesSignedInterface extends Service {

    private static final QName SERVICE = new QName("http://embis.nl", "RequestMessagesSignedInterface");
    private static final QName PORT = new QName("http://embis.nl", "RequestMessagesSignedPortType");

    /**
     * Only a no-argument constructor in this stub; a client generated by wsimport also has
     * constructors that take a WSDL URL, a service QName and web-service features.
     */
    public RequestMessagesSignedInterface() {
        super(RequestMessagesSignedInterface.class.getResource(
                "/META-INF/wsdl/EMBIS_Request_Message.wsdl"), SERVICE);
    }

    @WebEndpoint(name = "RequestMessagesSignedPortType")
    public RequestMessagesSignedPortType getRequestMessagesSignedPortType() {
        return super.getPort(PORT, RequestMessagesSignedPortType.class);
    }

}

// Stands in for an outside service's contract, the reference-data web service; matches wsdl/refws.wsdl.
package nl.enavigation.reftool.refws;

import jakarta.xml.ws.Service;
import jakarta.xml.ws.WebEndpoint;
import jakarta.xml.ws.WebServiceClient;

import javax.xml.namespace.QName;

/**
 * The reference-data web service. The WSDL comes from the classpath, so making the service needs no network;
 * callers set the endpoint address on the port.
 */
@WebServiceClient(name = "NLRefWebService", targetNamespace = RefWeb.NAMESPACE,
        wsdlLocation = "classpath:wsdl/refws.wsdl")
public class V1_002fNLRefWebService extends Service {

    private static final QName SERVICE = new QName(RefWeb.NAMESPACE, "NLRefWebService");
    private static final QName PORT = new QName(RefWeb.NAMESPACE, "RefWebPort");

    public V1_002fNLRefWebService() {
        super(V1_002fNLRefWebService.class.getResource("/wsdl/refws.wsdl"), SERVICE);
    }

    @WebEndpoint(name = "RefWebPort")
    public RefWeb getRefWebPort() {
        return super.getPort(PORT, RefWeb.class);
    }
}

// Stands in for an outside service's contract, the message service; matches META-INF/wsdl/EMBIS_Request_Message.wsdl.
package nl.raldarel.embis;

import jakarta.jws.WebMethod;
import jakarta.jws.WebParam;
import jakarta.jws.WebResult;
import jakarta.jws.WebService;
import jakarta.jws.soap.SOAPBinding;
import jakarta.xml.bind.annotation.XmlSeeAlso;

/**
 * Hands out, deletes or counts the messages waiting for an account, on a signed request
 * (document/literal, bare).
 */
@WebService(name = "RequestMessagesSignedPortType", targetNamespace = "http://embis.nl")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@XmlSeeAlso(ObjectFactory.class)
public interface RequestMessagesSignedPortType {

    @WebMethod(operationName = "RequestMessagesSigned", action = "http://embis.nl/RequestMessagesSigned")
    @WebResult(name = "RequestResultMessage", targetNamespace = "http://embis.nl", partName = "body")
    RequestResultMessage requestMessagesSigned(
            @WebParam(name = "RequestMessage", targetNamespace = "http://embis.nl", partName = "body")
            RequestMessage body);

}

// Stands in for an outside service's contract, the message service; matches META-INF/wsdl/EMBIS_Publish_Message.wsdl.
package nl.raldarel.embis;

import jakarta.jws.WebMethod;
import jakarta.jws.WebParam;
import jakarta.jws.WebResult;
import jakarta.jws.WebService;
import jakarta.jws.soap.SOAPBinding;
import jakarta.xml.bind.annotation.XmlSeeAlso;

/**
 * Publishes one signed message (document/literal, bare).
 */
@WebService(name = "PublishMessageSignedPortType", targetNamespace = "http://embis.nl")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@XmlSeeAlso(ObjectFactory.class)
public interface PublishMessageSignedPortType {

    @WebMethod(operationName = "PublishMessageSigned", action = "http://embis.nl/PublishMessageSigned")
    @WebResult(name = "PublicationResultMessage", targetNamespace = "http://embis.nl", partName = "body")
    PublicationResultMessage publishMessageSigned(
            @WebParam(name = "PublicationMessage", targetNamespace = "http://embis.nl", partName = "body")
            PublicationMessage body);

}

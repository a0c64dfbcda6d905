// Stands in for an outside service's contract, the reference-data web service; matches wsdl/refws.wsdl.
package nl.enavigation.reftool.refws;

import jakarta.xml.ws.WebFault;

/**
 * The SOAP fault of every operation; its detail holds the service's message.
 */
@WebFault(name = "Exception", targetNamespace = RefWeb.NAMESPACE)
public class Exception extends java.lang.Exception {

    private final ExceptionType faultInfo;

    public Exception(String message, ExceptionType faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public Exception(String message, ExceptionType faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public ExceptionType getFaultInfo() {
        return faultInfo;
    }
}

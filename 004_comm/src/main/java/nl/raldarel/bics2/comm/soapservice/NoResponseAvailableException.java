/*
 * Checked exception that JAX-WS reports to clients as the NoResponseAvailableException SOAP fault;
 * only a message string is carried, with no cause or extra fault data.
 */
package nl.raldarel.bics2.comm.soapservice;

import jakarta.xml.ws.WebFault;

/**
 * SOAP fault of the CL service: The message has no response (yet).
 */
@WebFault(name = "NoResponseAvailableException", targetNamespace = "urn://bics2/communication-layer/v1")
public final class NoResponseAvailableException extends Exception {

    private static final long serialVersionUID = 1L;

    public NoResponseAvailableException(final String message) {
        super(message);
    }
}

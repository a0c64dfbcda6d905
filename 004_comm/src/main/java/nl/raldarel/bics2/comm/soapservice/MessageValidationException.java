/*
 * Checked exception that JAX-WS turns into the MessageValidationException SOAP fault of the
 * communication-layer namespace; the constructor passes the text to Exception and keeps no cause.
 */
package nl.raldarel.bics2.comm.soapservice;

import jakarta.xml.ws.WebFault;

/**
 * SOAP fault of the CL service: The message handed in is not valid or cannot be queued.
 */
@WebFault(name = "MessageValidationException", targetNamespace = "urn://bics2/communication-layer/v1")
public final class MessageValidationException extends Exception {

    private static final long serialVersionUID = 1L;

    public MessageValidationException(final String message) {
        super(message);
    }
}

/*
 * Checked exception that JAX-WS reports as the MessageIdNotFoundException SOAP fault in the
 * communication-layer namespace; it carries only a message text, with no cause.
 */
package nl.raldarel.bics2.comm.soapservice;

import jakarta.xml.ws.WebFault;

/**
 * SOAP fault of the CL service: No message with the given id is known.
 */
@WebFault(name = "MessageIdNotFoundException", targetNamespace = "urn://bics2/communication-layer/v1")
public final class MessageIdNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public MessageIdNotFoundException(final String message) {
        super(message);
    }
}

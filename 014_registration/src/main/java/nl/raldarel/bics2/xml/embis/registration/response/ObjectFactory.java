/*
 * JAXB registry that creates empty response-message, registration-response and error-message
 * objects when the registration response XML is read.
 */
package nl.raldarel.bics2.xml.embis.registration.response;

import jakarta.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    /**
     * Holds no state; JAXB needs an instance of this registry to call its factory methods.
     */
    public ObjectFactory() {
    }

    public RegistrationResponseMessage createRegistrationResponseMessage() {
        return new RegistrationResponseMessage();
    }

    public TypeRegistrationResponse createTypeRegistrationResponse() {
        return new TypeRegistrationResponse();
    }

    public TypeErrorMessage createTypeErrorMessage() {
        return new TypeErrorMessage();
    }

}

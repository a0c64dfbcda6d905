/*
 * JAXB registry that creates empty request-message and nested registration-request objects for XML
 * binding.
 */
package nl.raldarel.bics2.xml.embis.registration.request;

import jakarta.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    /**
     * JAXB needs an instance of this registry to call its non-static factory methods.
     */
    public ObjectFactory() {
    }

    public RegistrationRequestMessage createRegistrationRequestMessage() {
        return new RegistrationRequestMessage();
    }

    public TypeRegistrationRequest createTypeRegistrationRequest() {
        return new TypeRegistrationRequest();
    }

}

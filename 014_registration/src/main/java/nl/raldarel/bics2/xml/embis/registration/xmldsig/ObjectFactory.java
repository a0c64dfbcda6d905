/*
 * Each create method returns a new, empty binding object per call; the factory holds no state, so
 * its methods can be called in any order.
 */
package nl.raldarel.bics2.xml.embis.registration.xmldsig;

import jakarta.xml.bind.annotation.XmlRegistry;

/**
 * JAXB finds the XML Signature classes through this registry.
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public KeyValue createKeyValue() {
        return new KeyValue();
    }

    public RSAKeyValue createRSAKeyValue() {
        return new RSAKeyValue();
    }

    public Signature createSignature() {
        return new Signature();
    }

}

/*
 * Marshals and unmarshals one JAXB message class to and from XML in the namespace held by
 * XML_NAMESPACE. create builds a context and a marshaller that applies
 * DefaultNamespacePrefixMapper. Marshalling wraps the object in an element named after the class.
 * unmarshal parses text while validating it against an XSD loaded from the classpath.
 */
package nl.raldarel.bics2.comm.soap;

import com.google.common.io.Resources;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.Unmarshaller;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.namespace.QName;

import nl.raldarel.bics2.common.util.xml.JaxbUtil;

import org.w3c.dom.Document;

public final class RegisterXmlUtil<T> {
    private static final String XML_NAMESPACE = "http://embis.nl";

    private final Class<T> messageClass;
    private final Marshaller marshaller;

    private RegisterXmlUtil(Class<T> messageClass, Marshaller marshaller) {
        this.messageClass = messageClass;
        this.marshaller = marshaller;
    }

    public String marshallObject(T root) throws JAXBException {
        StringWriter writer = new StringWriter();
        marshaller.marshal(wrapForMarshalling(root), writer);
        return writer.toString();
    }

    public void marshallObject(T root, Document doc) throws JAXBException {
        marshaller.marshal(wrapForMarshalling(root), doc);
    }

    public static <Z> RegisterXmlUtil<Z> create(Class<Z> messageClass) throws JAXBException {
        JAXBContext jaxbContext = JAXBContext.newInstance(messageClass);
        Marshaller marshaller = jaxbContext.createMarshaller();
        // The property name is the GlassFish JAXB runtime's key for a NamespacePrefixMapper, which
        // gives output the embis and ds prefixes.
        marshaller.setProperty("org.glassfish.jaxb.namespacePrefixMapper", new DefaultNamespacePrefixMapper());
        return new RegisterXmlUtil<>(messageClass, marshaller);
    }

    private JAXBElement<T> wrapForMarshalling(T root) {
        // Wrapping in a JAXBElement lets a class without a root element annotation be marshalled;
        // for example a PublicationMessage becomes an element named PublicationMessage in the
        // namespace.
        QName name = new QName(XML_NAMESPACE, messageClass.getSimpleName());
        return new JAXBElement<>(name, messageClass, root);
    }
    
    public T unmarshal(String message, String xsdResourceName) throws JAXBException {
        // A new context and unmarshaller are built on each call. Setting the schema makes the
        // unmarshaller validate the text against the XSD, and Resources.getResource throws
        // IllegalArgumentException when the XSD is not on the classpath.
        Unmarshaller unmarshaller = JAXBContext.newInstance(messageClass).createUnmarshaller();
        unmarshaller.setSchema(JaxbUtil.createXsdSchema(Resources.getResource(xsdResourceName)));
        
        return JaxbUtil.unmarshal(new StringReader(message), unmarshaller, messageClass);
    }
}

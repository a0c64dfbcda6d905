package nl.raldarel.bics2.common.util.xml;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.UnmarshalException;
import jakarta.xml.bind.Unmarshaller;

import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * Helper for JAXB.
 *
 */
public final class JaxbUtil {

    private JaxbUtil() {
    }

    /**
     * Unmarshalls a reader, and cast to given class.
     *
     * @param <T>
     * @param reader
     * @param unmarshaller
     * @param clazz
     * @return
     * @throws JAXBException
     */
    public static <T> T unmarshal(Reader reader, Unmarshaller unmarshaller, Class<T> clazz) throws JAXBException {
        try {
            Object result = unmarshaller.unmarshal(reader);
            // if a jaxbelement
            if (result instanceof JAXBElement<?> element) {
                // JAXB returns a JAXBElement wrapper when the root class has no root element
                // annotation. Unwrapping it gives callers the bound object. The cast throws
                // ClassCastException when the content is not of clazz.
                return clazz.cast(element.getValue());
            }
            return clazz.cast(result);
        } catch (UnmarshalException e) {
            // Some parsers report the problem only through the linked exception. Rethrowing with
            // its message keeps that text visible, and the original exception stays attached as
            // cause.
            if (e.getMessage() == null && e.getLinkedException() != null) {
                throw new JAXBException(e.getLinkedException().getMessage(), e);
            }
            throw e;
        }
    }

    /**
     * Unmarshall a stream, and cast to given class.
     *
     * @param <T>
     * @param is
     * @param unmarshaller
     * @param clazz
     * @return
     * @throws JAXBException
     */
    public static <T> T unmarshal(InputStream is, Unmarshaller unmarshaller, Class<T> clazz) throws JAXBException {
        try {
            // Same unwrapping and error handling as the Reader variant.
            Object result = unmarshaller.unmarshal(is);
            // if a jaxbelement
            if (result instanceof JAXBElement<?> element) {
                return clazz.cast(element.getValue());
            }
            return clazz.cast(result);
        } catch (UnmarshalException e) {
            if (e.getMessage() == null && e.getLinkedException() != null) {
                throw new JAXBException(e.getLinkedException().getMessage(), e);
            }
            throw e;
        }
    }


    /**
     * Create a new XSD schema given the location of the XSD URL.
     *
     * @param xsd
     * @return
     * @throws JAXBException
     */
    public static Schema createXsdSchema(URL xsd) throws JAXBException  {
        // This is the W3C XML Schema namespace, which selects a factory for XSD schemas.
        final String XSD = "http://www.w3.org/2001/XMLSchema";
        SchemaFactory factory = SchemaFactory.newInstance(XSD);
        try {
            return factory.newSchema(xsd);
        } catch (SAXException ex) {
            // Schema errors are turned into JAXBException, so callers handle a single checked
            // exception type.
            throw new JAXBException("XSD problem: " + ex.getMessage(), ex);
        }
    }

}

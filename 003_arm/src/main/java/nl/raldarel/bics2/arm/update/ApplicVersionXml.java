/*
 * Converts between the application-versions XML and the ApplicationVersions object tree using
 * JAXB, validating against the bundled XSD in both directions. Each call builds a fresh
 * JAXBContext and schema, so no state is shared between calls.
 */
package nl.raldarel.bics2.arm.update;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.Unmarshaller;

import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.xml.validation.Schema;

import nl.raldarel.bics2.arm.xml.ApplicationVersions;
import nl.raldarel.bics2.common.util.xml.JaxbUtil;

/**
 * Utility class to handle (unmarshal / marshal) XML files versions
 * ("appversie").
 */
public final class ApplicVersionXml {
    /** Encoding charset for reading the application versions. */
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    /**
     * The leading slash makes getResource resolve this from the classpath root rather than
     * relative to this class's package.
     */
    private static final String VERSION_XSD = "/app_versie_v2.0.xsd";

    private ApplicVersionXml() {
    }

    /**
     * Fill an ApplicationVersions object with the supplied file content.
     * 
     * @param in input stream (opened and usable) for the XML file
     * @return the object representing the unmarshalled object
     * @throws JAXBException in case the XML couldn't be read or parsed
     */
    public static ApplicationVersions unmarshal(final InputStream in) throws JAXBException {
        // A new context is created on every call, which keeps the class free of shared state.
        final JAXBContext jaxbContext = JAXBContext.newInstance(ApplicationVersions.class);
        final Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();

        // With the schema set, input that does not fit the XSD makes unmarshalling fail with a
        // JAXBException instead of yielding a partly filled object.
        final Schema xsd = JaxbUtil.createXsdSchema(ApplicVersionXml.class.getResource(VERSION_XSD));
        unmarshaller.setSchema(xsd);

        return JaxbUtil.unmarshal(in, unmarshaller, ApplicationVersions.class);
    }

    /**
     * @param instance the object to serialize
     * @return the formatted XML as string
     * @throws JAXBException in case something went wrong while serializing to XML
     */
    public static String marshal(final ApplicationVersions instance) throws JAXBException {
        final JAXBContext jaxbContext = JAXBContext.newInstance(ApplicationVersions.class);
        final Marshaller marshaller = jaxbContext.createMarshaller();
        final StringWriter writer = new StringWriter();
        // Indented output for readability; the schema set next makes marshalling fail when the
        // object tree would produce XML that does not fit the XSD.
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        marshaller.setSchema(JaxbUtil.createXsdSchema(ApplicVersionXml.class.getResource(VERSION_XSD)));
        marshaller.marshal(instance, writer);
        // The result is a Java string, so CHARSET plays no part here because no bytes are written.
        return writer.toString();
    }
}

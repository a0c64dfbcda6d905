/*
 * Parses notifications XML into its JAXB class and validates it against the notifications XSD from
 * the classpath; a document that does not match the schema fails with a JAXBException.
 */
package nl.raldarel.bics2.config.update;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Unmarshaller;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import nl.raldarel.bics2.common.util.xml.JaxbUtil;
import nl.raldarel.bics2.config.xml.Notifications;

public final class NotificationXml {

    public static final Charset CHARSET = StandardCharsets.UTF_8;
    private static final String NOTIFICATIONS_XSD = "/notifications_v1.0.xsd";

    private NotificationXml() {
    }

    public static Notifications parseNotificationsXml(InputStream in) throws JAXBException {
        return unmarshal(in, Notifications.class, NOTIFICATIONS_XSD);
    }

    private static <T> T unmarshal(InputStream in, Class<T> jaxbClass, String xsdResourceName) throws JAXBException {
        // Creates a new JAXBContext for each parse and attaches the schema so unmarshalling
        // validates the input.
        Unmarshaller unmarshaller = JAXBContext.newInstance(jaxbClass).createUnmarshaller();
        unmarshaller.setSchema(JaxbUtil.createXsdSchema(NotificationXml.class.getResource(xsdResourceName)));
        return JaxbUtil.unmarshal(in, unmarshaller, jaxbClass);
    }
}

/*
 * Converts configuration and configuration-versions documents between XML and their JAXB classes,
 * validating both ways against an XSD loaded from the classpath. The parse and generate methods
 * pair each document class with its schema, and toConfig builds a Configuration from stored config
 * items so it can then be marshalled.
 */
package nl.raldarel.bics2.config.update;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.Unmarshaller;

import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import nl.raldarel.bics2.common.util.xml.JaxbUtil;
import nl.raldarel.bics2.config.entity.ConfigItem;
import nl.raldarel.bics2.config.xml.Configuration;
import nl.raldarel.bics2.config.xml.ConfigurationVersions;
import nl.raldarel.bics2.config.xml.ItemType;

public final class ConfigXml {

    /**
     * Used by the update tasks to decode downloaded bytes for logging.
     */
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    private static final String CONFIG_XSD = "/config_v1.1.xsd";
    private static final String CONFIG_VERSION_XSD = "/config_versie_v1.1.xsd";

    private ConfigXml() {
    }

    public static Configuration parseConfigXml(InputStream in) throws JAXBException {
        return unmarshal(in, Configuration.class, CONFIG_XSD);
    }

    public static ConfigurationVersions parseConfigVersionsXml(InputStream in) throws JAXBException {
        return unmarshal(in, ConfigurationVersions.class, CONFIG_VERSION_XSD);
    }

    public static String generateXml(Configuration config) throws JAXBException {
        return marshal(config, CONFIG_XSD);
    }

    public static String generateXml(ConfigurationVersions versions) throws JAXBException {
        return marshal(versions, CONFIG_VERSION_XSD);
    }

    /**
     * Adds one item per config item in list order, with the value type stored as its enum constant
     * name; an empty list gives a Configuration with no items.
     */
    public static <S extends ConfigItem> Configuration toConfig(List<S> configItems) {
        Configuration config = new Configuration();
        for (S configItem : configItems) {
            ItemType itemItem = new ItemType();
            itemItem.setTag(configItem.getTag());
            itemItem.setValue(configItem.getValue());
            itemItem.setType(configItem.getValueType().name());
            config.getItem().add(itemItem);
        }
        return config;
    }

    private static <T> T unmarshal(InputStream in, Class<T> jaxbClass, String xsdResourceName) throws JAXBException {
        // A new JAXBContext is created on every call, and the schema makes unmarshalling fail on
        // documents that do not match it.
        Unmarshaller unmarshaller = JAXBContext.newInstance(jaxbClass).createUnmarshaller();
        unmarshaller.setSchema(JaxbUtil.createXsdSchema(ConfigXml.class.getResource(xsdResourceName)));
        return JaxbUtil.unmarshal(in, unmarshaller, jaxbClass);
    }

    private static String marshal(Object object, String xsdResourceName) throws JAXBException {
        StringWriter writer = new StringWriter();
        JAXBContext jaxbContext = JAXBContext.newInstance(object.getClass());
        Marshaller marshaller = jaxbContext.createMarshaller();
        // Validation also applies when writing, so a Configuration that does not match its schema
        // cannot be turned into XML.
        marshaller.setSchema(JaxbUtil.createXsdSchema(ConfigXml.class.getResource(xsdResourceName)));
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        marshaller.marshal(object, writer);
        return writer.toString();
    }
}

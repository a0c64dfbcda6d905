/*
 * Static helpers that read and schema-validate ERI XML messages with JAXB, and write JAXB objects
 * back to XML. validate dispatches on message type and version to one of the readers and discards
 * the result. It therefore signals invalid content only through the JAXBException a reader throws.
 * Each unmarshal builds a new JAXBContext and schema.
 */
package nl.raldarel.bics2.comm.message;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.Unmarshaller;

import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.util.xml.JaxbUtil;
import nl.raldarel.bics2.xml.erirsp.EXERIRSP;
import nl.raldarel.bics2.xml.paxlst.EXPAXLST;

public final class EriXml {

  public static final Charset CHARSET = StandardCharsets.UTF_8;

  /** Classpath location of XSD file. */
  private static final String DEPRECATED_ERIRSP_XSD = "/ERIRSP_SRS_V1.2c.xsd";
  private static final String ERIRSP_XSD = "/ERIRSP_SRS_V1.3c.xsd";
  private static final String PAXLST_XSD = "/paxlst_V0.3.xsd";

  private EriXml() {
    // not to be instantiated.
  }

  public static EXERIRSP readErirsp(Reader reader) throws JAXBException {
    return unmarshal(reader, EXERIRSP.class, ERIRSP_XSD);
  }

  public static nl.raldarel.bics2.xml.erirsp.deprecated.EXERIRSP readDeprecatedErirsp(Reader reader) throws JAXBException {
    return unmarshal(reader, nl.raldarel.bics2.xml.erirsp.deprecated.EXERIRSP.class, DEPRECATED_ERIRSP_XSD);
  }

  public static boolean isCurrentErirspMessage(String text) {
    // (?s) lets . cross line breaks. The text may have anything or nothing before "<ERIRSP", then
    // "ERI-ERIRSP/1.3", then a later ">" and more text. For example: an XML declaration, then
    // <ERIRSP xmlns="...ERI-ERIRSP/1.3">, then a body.
    return text.matches("(?s).*<ERIRSP.+ERI-ERIRSP/1\\.3.+?>.+");
  }

  public static EXPAXLST readPaxlst(Reader reader) throws JAXBException {
    return unmarshal(reader, EXPAXLST.class, PAXLST_XSD);
  }

  public static void validate(String content, EMessageType messageType, int versionMajor, int versionMinor)
      throws JAXBException {
    Reader reader = new StringReader(content);
    switch (messageType) {
    case ERINOT:
      readErinot(reader, versionMajor, versionMinor);
      break;
    case PAXLST:
      readPaxlst(reader);
      break;
    case ERIRSP:
      // The ERIRSP version is detected from the raw text. For example, content whose ERIRSP root
      // names ERI-ERIRSP/1.3 goes to the 1.3 schema, and content that does not match goes to the
      // deprecated 1.2c schema.
      if (isCurrentErirspMessage(content)) {
        readErirsp(reader);
      } else {
        readDeprecatedErirsp(reader);
      }
      break;
    default:
      // Reached for any message type other than the three handled ones, which is treated as a
      // programming error rather than bad input.
      throw new AssertionError("Unexpected message type " + messageType);
    }
  }

  private static void readErinot(Reader reader, int versionMajor, int versionMinor) throws JAXBException {
    // A version pair that matches neither ERINOT 1.3 nor 1.4 falls back to the 1.3 reader, so an
    // unknown version is checked against 1.3 rather than rejected.
    if (Erinot13XmlGenerator.isErinot13(versionMajor, versionMinor)) {
      Erinot13XmlGenerator.readErinot(reader);
    } else if (Erinot14XmlGenerator.isErinot14(versionMajor, versionMinor)) {
      Erinot14XmlGenerator.readErinot(reader);
    } else {
      Erinot13XmlGenerator.readErinot(reader);
    }
  }

  /** Marshals the specified object to its XML representation. */
  static String marshallObject(Object object) throws JAXBException {
    StringWriter writer = new StringWriter();
    // A new JAXBContext is built on each call, bound to the object's runtime class. The XML is
    // collected in memory and returned as one string.
    JAXBContext jaxbContext = JAXBContext.newInstance(object.getClass());
    Marshaller m = jaxbContext.createMarshaller();
    m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
    m.marshal(object, writer);

    return writer.toString();
  }

  /** Unmarshals an object using the XSD file on the classpath with the specified name and JAXB class. */
  static <T> T unmarshal(Reader reader, Class<T> jaxbClass, String xsdResourceName) throws JAXBException {
    Unmarshaller unmarshaller = JAXBContext.newInstance(jaxbClass).createUnmarshaller();
    // Setting the schema on the unmarshaller makes reading also validate against the XSD. The
    // leading slash in the resource names makes getResource look from the classpath root.
    unmarshaller.setSchema(JaxbUtil.createXsdSchema(EriXml.class.getResource(xsdResourceName)));

    return JaxbUtil.unmarshal(reader, unmarshaller, jaxbClass);
  }
}

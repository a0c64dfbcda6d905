/*
 * Converts between OffsetDateTime and XMLGregorianCalendar by way of GregorianCalendar, and a null
 * input gives null in either direction. The class is marked deprecated for removal, so callers are
 * pointed towards java.time types.
 */
package nl.raldarel.bics2.common.util.xml;

import java.time.OffsetDateTime;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

@Deprecated(
        since = "XML GregorianCalendar should not be used. java.time should be used instead",
        forRemoval = true)
public final class XmlHelper {

    private XmlHelper() {
    }

    /**
     * Create a XML calendar instance for given date and time.
     *
     * @param dateTime
     * @return
     */
    public static XMLGregorianCalendar toXmlCalendar(OffsetDateTime dateTime) {
        if (dateTime == null) {
            return null;
        }
        try {
            // GregorianCalendar.from takes the zone of the ZonedDateTime, which here is the fixed
            // offset of the input, so an input at +02:00 yields an XML value carrying +02:00.
            GregorianCalendar gc = GregorianCalendar.from(dateTime.toZonedDateTime());
            // A DatatypeFactory is looked up on every call, and failing to find one is rethrown
            // unchecked.
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(gc);
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException("problem creating XML gregorian calendar instance", e);
        }
    }

    /**
     * Converts cal to offset date time.
     *
     * @param xmlCalendar
     * @return
     */
    public static OffsetDateTime fromXmlCalendar(XMLGregorianCalendar xmlCalendar) {
        if (xmlCalendar == null) {
            return null;
        }
        // The instant and offset survive the round trip; any region zone rule does not, since the
        // XML calendar holds only an offset.
        return xmlCalendar.toGregorianCalendar().toZonedDateTime().toOffsetDateTime();
    }
}

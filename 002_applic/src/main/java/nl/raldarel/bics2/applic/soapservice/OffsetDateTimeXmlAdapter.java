/*
 * JAXB adapter between OffsetDateTime and its ISO-8601 text, applied to the whole package. Null
 * passes through unchanged in both directions.
 */
package nl.raldarel.bics2.applic.soapservice;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.time.OffsetDateTime;

/**
 * Writes the date-time fields of the SOAP replies as ISO-8601 text with offset, which JAXB
 * cannot do for OffsetDateTime by itself.
 */
public final class OffsetDateTimeXmlAdapter extends XmlAdapter<String, OffsetDateTime> {

    @Override
    public OffsetDateTime unmarshal(String value) {
        // parse throws DateTimeParseException on text that lacks an offset or is not ISO-8601.
        return value != null ? OffsetDateTime.parse(value) : null;
    }

    @Override
    public String marshal(OffsetDateTime value) {
        // toString includes the offset and omits seconds when they and the nanoseconds are zero;
        // parse accepts that form back.
        return value != null ? value.toString() : null;
    }
}

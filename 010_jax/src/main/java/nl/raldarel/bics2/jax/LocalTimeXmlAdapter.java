/*
 * JAXB adapter mapping LocalTime to and from ISO time strings, with null passed through unchanged
 * in both directions.
 */
package nl.raldarel.bics2.jax;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

public final class LocalTimeXmlAdapter extends XmlAdapter<String, LocalTime> {

  private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ISO_TIME;

  @Override
  public LocalTime unmarshal(String stringValue) {
    // ISO_TIME accepts optional seconds, fraction and offset, but LocalTime::from keeps only the
    // time, so any offset is discarded.
    return (stringValue != null) ? FORMATTER.parse(stringValue, LocalTime::from) : null;
  }

  @Override
  public String marshal(LocalTime value) {
    return (value != null) ? FORMATTER.format(value) : null;
  }
}

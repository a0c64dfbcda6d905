/*
 * JAXB adapter mapping LocalDate to and from ISO date strings such as yyyy-MM-dd, with null passed
 * through unchanged in both directions.
 */
package nl.raldarel.bics2.jax;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public final class LocalDateXmlAdapter extends XmlAdapter<String, LocalDate> {

  private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ISO_DATE;

  @Override
  public LocalDate unmarshal(String stringValue) {
    // ISO_DATE also accepts a trailing offset, but LocalDate::from keeps only the date, so any
    // offset is dropped.
    return (stringValue != null) ? FORMATTER.parse(stringValue, LocalDate::from) : null;
  }

  @Override
  public String marshal(LocalDate value) {
    return (value != null) ? FORMATTER.format(value) : null;
  }
}

/*
 * JAXB adapter mapping ZonedDateTime to and from millisecond timestamps followed by an offset,
 * such as yyyy-MM-ddTHH:mm:ss.SSS+01:00, with null passed through unchanged.
 */
package nl.raldarel.bics2.jax;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;

public final class ZonedDateTimeXmlAdapter extends XmlAdapter<String, ZonedDateTime> {

  /**
   * SSS needs exactly three fraction digits when parsing, and formatting truncates to
   * milliseconds, so 12.3456789 seconds becomes 12.345.
   */
  private static final DateTimeFormatter PATTERN_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

  private static final DateTimeFormatter FORMATTER = new DateTimeFormatterBuilder()
    .append(PATTERN_FORMATTER)
    .appendOffsetId()
    .toFormatter();

  @Override
  public ZonedDateTime unmarshal(String stringValue) {
    // The resulting zone is the parsed offset, not a named region.
    return (stringValue != null) ? FORMATTER.parse(stringValue, ZonedDateTime::from) : null;
  }

  @Override
  public String marshal(ZonedDateTime value) {
    return (value != null) ? FORMATTER.format(value) : null;
  }
}

/*
 * JAXB adapter mapping ZonedDateTime to and from whole-second timestamps followed by an offset,
 * such as yyyy-MM-ddTHH:mm:ss+01:00, with null passed through unchanged.
 */
package nl.raldarel.bics2.jax;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;

public final class ZonedDateTimeNoMilisecondsXmlAdapter extends XmlAdapter<String, ZonedDateTime> {

  private static final DateTimeFormatter PATTERN_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

  /**
   * appendOffsetId writes Z for a zero offset and +HH:MM otherwise.
   */
  private static final DateTimeFormatter FORMATTER = new DateTimeFormatterBuilder()
    .append(PATTERN_FORMATTER)
    .appendOffsetId()
    .toFormatter();

  @Override
  public ZonedDateTime unmarshal(String stringValue) {
    // The parsed zone is the bare offset, and input that carries fractional seconds fails with
    // DateTimeParseException.
    return (stringValue != null) ? FORMATTER.parse(stringValue, ZonedDateTime::from) : null;
  }

  @Override
  public String marshal(ZonedDateTime value) {
    // Sub-second precision is dropped, and a region zone is written only as its offset.
    return (value != null) ? FORMATTER.format(value) : null;
  }
}

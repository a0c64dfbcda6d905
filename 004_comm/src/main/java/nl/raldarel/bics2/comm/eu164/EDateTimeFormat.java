package nl.raldarel.bics2.comm.eu164;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * EDIFACT date/time format qualifiers together with the pattern used to format values for them.
 */
public enum EDateTimeFormat {
  /**
   * Format yyyyMMddHHmm.
   */
  DATE_TIME("203", "yyyyMMddHHmm"),
  /**
   *  Format yyMMddHHmm.
   */
  DATE_TIME_SHORT("201", "yyMMddHHmm"),
  
  /**
   *  Format yyyyMMddHHmm in UTC, followed by "UTC".
   */
  DATE_TIME_UTC("303", "yyyyMMddHHmm"),
  /**
   *  Format yyMMddHHmm in UTC, followed by "UTC".
   */
  DATE_TIME_SHORT_UTC("301", "yyMMddHHmm"),

  /**
   *  Format yyyyMMdd.
   */
  DATE("102", "yyyyMMdd"),

  /**
   *  Format yyMMdd.
   */
  DATE_SHORT("101", "yyMMdd");
  
  /**
   * The qualifier code written into the segment. It is separate from the pattern because the UTC
   * and non-UTC variants share a pattern.
   */
  private final String code;
  private final String pattern;

  private EDateTimeFormat(String code, String pattern) {
    this.code = code;
    this.pattern = pattern;
  }

  public String getCode() {
    return code;
  }

  /**
   * Formats with the value's own offset, except for the two UTC variants.
   */
  public String format(OffsetDateTime dateTime) {
    if (this == DATE_TIME_UTC || this == DATE_TIME_SHORT_UTC) {
      // Moves to the same instant at offset zero before formatting. For example, 14:30+02:00 is
      // written as 1230 followed by "UTC".
      return dateTime.withOffsetSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern(pattern)) + "UTC";
    }
    return dateTime.format(DateTimeFormatter.ofPattern(pattern));
  }
  
  /**
   * Only the date-only patterns suit a LocalDate. A pattern with hours or minutes throws
   * UnsupportedTemporalTypeException.
   */
  public String format(LocalDate date) {
    return date.format(DateTimeFormatter.ofPattern(pattern));
  }
  
}

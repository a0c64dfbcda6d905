package nl.raldarel.bics2.common.util.type;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

/**
 * Convert between date/time representations.
 *
 */
public final class DateFormatConverter {

    private DateFormatConverter() {
    }

    /**
     * Converts JAVA Offset DateTime value to ZonedDateTime value, with timezone
     * "CET"
     *
     * @param javaTime
     * @return
     */
    public static ZonedDateTime toJavaTime(OffsetDateTime javaTime) {
        if (javaTime == null) {
            return null;
        }
        // "CET" follows daylight saving, so the offset is +01:00 in winter and +02:00 in summer.
        // For example, 10:00Z becomes 11:00+01:00 in winter. The instant stays the same and only
        // the zone changes.
        return javaTime.atZoneSameInstant(ZoneId.of("CET"));
    }

    /**
     * Returns the given JAVA LocalTime value unchanged.
     *
     * @param localTime
     * @return
     */
    public static LocalTime toJavaTime(LocalTime localTime) {
        return localTime;
    }

    /**
     * Converts JAVA Offset DateTime value to local date without time.
     *
     * @param javaTime
     * @return
     */
    public static LocalDate toJavaLocalDate(OffsetDateTime javaTime) {
        if (javaTime == null) {
            return null;
        }
        // The date comes from the value's own offset, not from UTC or CET. So 00:30+02:00 keeps
        // its date even though it is still the previous day in UTC.
        return javaTime.toLocalDate();
    }

    /**
     * Converts JAVA LocalDate value to JAVA LocalDate value.
     *
     * @param localDate
     * @return
     */
    public static LocalDate toJavaLocalDate(LocalDate localDate) {
        return localDate;
    }

    /**
     * Converts ZonedDateTime value to OffsetDateTime value.
     *
     * @param javaTime
     * @return
     */
    public static OffsetDateTime fromJavaTime(ZonedDateTime javaTime) {
        if (javaTime == null) {
            return null;
        }
        return javaTime.toOffsetDateTime();
    }

    /**
     * Converts LocalTime value to LocalTime value.
     *
     * @param localTime
     * @return
     */
    public static LocalTime fromJavaTime(LocalTime localTime) {
        return localTime;
    }

    /**
     * Converts JAVA LocalDate value to JAVA OffsetDateTime value at the start of the day in UTC.
     *
     * @param localDate
     * @return
     */
    public static OffsetDateTime fromJavaTime(LocalDate localDate) {
        // The result is midnight at UTC, so toJavaLocalDate(OffsetDateTime) on it gives back the
        // same date.
        return localDate != null ? localDate.atStartOfDay(ZoneOffset.UTC).toOffsetDateTime() : null;
    }

    /**
     * Returns the given JAVA LocalDate value unchanged.
     *
     * @param localDate
     * @return
     */
    public static LocalDate toJodaLocalDate(LocalDate localDate) {
        return localDate;
    }
}

/*
 * Converts between the string forms used in DTOs and java.time values, and between metric units:
 * dates as dd-MM-yyyy, times as HH:mm, date-times with or without seconds, centimetres and metres,
 * kilograms and tonnes. Every method returns null for null input, and the parsers that check with
 * Strings.isNullOrEmpty also return null for an empty string. Parsed dates and date-times get
 * their offset from the system default time zone, and text that does not match a pattern raises
 * DateTimeParseException.
 */
package nl.raldarel.bics2.applic.spa.util;

import com.google.common.base.Strings;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import nl.raldarel.bics2.applic.export.EMassUnit;
import nl.raldarel.bics2.applic.export.MassUnitConverter;
import nl.raldarel.bics2.common.util.DistanceUnitConverter;
import nl.raldarel.bics2.common.util.EDistanceUnit;

/**
 * Utility for parsing of Dtos.
 */
public final class SpaParser {
   /**
    * DateTimeFormatter instances are immutable and thread-safe, so each static formatter is shared
    * by all callers.
    */
   private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("dd-MM-yyyy");
   private static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm");
   private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");
   private static final DateTimeFormatter DATE_TIME_SECONDS_FORMATTER = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");

   private SpaParser() {
   }

   /**
    * Formats in the value's own offset without converting to the system zone, so the printed day
    * is the day at that offset.
    */
   public static String toDateString(OffsetDateTime dateTime) {
      if (dateTime == null) {
         return null;
      }
      return dateTime.format(DATE_FORMATTER);
   }

   public static String toLocalDateString(LocalDate date) {
      if (date == null) {
         return null;
      }
      return date.format(DATE_FORMATTER);
   }

   public static String toTimeString(OffsetDateTime dateTime) {
      if (dateTime == null) {
         return null;
      }
      return dateTime.format(TIME_FORMATTER);
   }

   /**
    * @param dateTime {@link OffsetDateTime} dateTime
    * @return dateTime in String zonder seconden
    */
   public static String toDateTimeString(OffsetDateTime dateTime) {
      if (dateTime == null) {
         return null;
      }
      return dateTime.format(DATE_TIME_FORMATTER);
   }

   /**
    * @param dateTime {@link OffsetDateTime} dateTime
    * @return dateTime in String met seconden
    */
   public static String toDateTimeSecondsString(OffsetDateTime dateTime) {
      if (dateTime == null) {
         return null;
      }
      return dateTime.format(DATE_TIME_SECONDS_FORMATTER);
   }

   /**
    * A non-null time is joined to the date with one space and parsed as dd-MM-yyyy HH:mm, so both
    * parts must match their patterns; with a null time the result is midnight at the start of the
    * date.
    */
   public static OffsetDateTime fromDateAndTimeString(String date, String time) {
      if (date == null) {
         return null;
      } else if (time != null) {
         return fromDateTimeString(date + " " + time);
      } else {
         return fromDateString(date);
      }
   }

   public static OffsetDateTime fromDateString(String date) {
      if (date == null) {
         return null;
      } else {
         // An empty string is not intercepted here and goes straight to the parser, unlike in
         // fromDateTimeString.
         LocalDate localDate = LocalDate.parse(date, DATE_FORMATTER);
         // The offset is the one the system zone has at the start of that day, so dates on either
         // side of a daylight-saving switch get different offsets.
         return localDate.atStartOfDay(ZoneId.systemDefault()).toOffsetDateTime();
      }
   }

   public static LocalDate fromLocalDateString(String date) {
      if (date == null) {
         return null;
      } else {
         return LocalDate.parse(date, DATE_FORMATTER);
      }
   }

   public static BigDecimal cmToM(Integer valueCm) {
      if (valueCm == null) {
         return null;
      }
      double valueM = DistanceUnitConverter.convert(valueCm, EDistanceUnit.CM, EDistanceUnit.M);
      // BigDecimal.valueOf uses the double's canonical string form, so a converted 2.5 becomes
      // exactly 2.5 rather than a long binary expansion.
      return BigDecimal.valueOf(valueM);
   }

   public static Integer mToCm(Double valueM) {
      if (valueM == null) {
         return null;
      }
      double converted = DistanceUnitConverter.convert(valueM, EDistanceUnit.M, EDistanceUnit.CM);
      // Math.round rounds halves up to whole centimetres, so a converted 123.4 gives 123 and 123.5
      // gives 124; its long result is cast to int.
      return (int) Math.round(converted);
   }

   public static Integer mToCm(BigDecimal valueM) {
      if (valueM == null) {
         return null;
      }
      // The value passes through double, so any precision beyond a double is lost before rounding.
      return mToCm(valueM.doubleValue());
   }

   public static BigDecimal kgToTonnes(Number valueKg) {
      if (valueKg == null) {
         return null;
      }
      return BigDecimal.valueOf(MassUnitConverter.convert(valueKg.doubleValue(), EMassUnit.KG, EMassUnit.T));
   }

   public static Long tonnesToKg(Double valueTonnes) {
      if (valueTonnes == null) {
         return null;
      }
      // Rounds to whole kilograms with halves going up, so a converted 1500.5 gives 1501.
      return Math.round(MassUnitConverter.convert(valueTonnes, EMassUnit.T, EMassUnit.KG));
   }

   public static Long tonnesToKg(BigDecimal valueTonnes) {
      if (valueTonnes == null) {
         return null;
      }
      return tonnesToKg(valueTonnes.doubleValue());
   }

   public static OffsetDateTime fromDateTimeString(String dateTimeStr) {
      if (Strings.isNullOrEmpty(dateTimeStr)) {
         return null;
      }
      LocalDateTime ldt = LocalDateTime.parse(dateTimeStr, DATE_TIME_FORMATTER);
      return ldt.atZone(ZoneId.systemDefault()).toOffsetDateTime();
   }

   public static LocalTime fromTimeStr(String timeStr) {
      if (Strings.isNullOrEmpty(timeStr)) {
         return null;
      }
      // The text must be exactly HH:mm, so a time carrying seconds fails to parse.
      return LocalTime.parse(timeStr, TIME_FORMATTER);
   }

   public static String toTimeString(LocalTime localTime) {
      if (localTime == null) {
         return null;
      }
      return localTime.format(TIME_FORMATTER);
   }
}

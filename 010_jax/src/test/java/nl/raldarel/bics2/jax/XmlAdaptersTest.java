/*
 * Checks that each XML date and time adapter converts values both ways and passes null through as
 * null. The two zoned adapters differ only in how much of the fraction of a second survives: one
 * keeps milliseconds, the other drops the fraction entirely.
 */
package nl.raldarel.bics2.jax;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import org.junit.jupiter.api.Test;

/**
 * Round trips of the XML date and time adapters.
 */
class XmlAdaptersTest {

    @Test
    void localDateRoundTrips() {
        LocalDateXmlAdapter adapter = new LocalDateXmlAdapter();
        assertEquals("2024-02-29", adapter.marshal(LocalDate.of(2024, 2, 29)));
        assertEquals(LocalDate.of(2024, 2, 29), adapter.unmarshal("2024-02-29"));
        // Text that carries an offset after the date still parses, and the offset is dropped, so
        // only the local date is compared.
        assertEquals(LocalDate.of(2024, 2, 29), adapter.unmarshal("2024-02-29+01:00"));
        assertNull(adapter.marshal(null));
        assertNull(adapter.unmarshal(null));
    }

    @Test
    void localTimeRoundTrips() {
        LocalTimeXmlAdapter adapter = new LocalTimeXmlAdapter();
        assertEquals("10:15:30", adapter.marshal(LocalTime.of(10, 15, 30)));
        // A time without seconds parses, with seconds set to zero.
        assertEquals(LocalTime.of(10, 15), adapter.unmarshal("10:15"));
        assertEquals(LocalTime.of(10, 15, 30), adapter.unmarshal(adapter.marshal(LocalTime.of(10, 15, 30))));
        assertNull(adapter.unmarshal(null));
    }

    @Test
    void zonedDateTimeKeepsMillisecondsAndOffset() {
        ZonedDateTimeXmlAdapter adapter = new ZonedDateTimeXmlAdapter();
        ZonedDateTime time = ZonedDateTime.of(2024, 3, 31, 10, 15, 30, 123_456_789, ZoneId.of("Europe/Amsterdam"));
        // The 123_456_789 nanoseconds are cut to .123 rather than rounded. The zone is written as
        // the numeric offset that applies at that moment.
        assertEquals("2024-03-31T10:15:30.123+02:00", adapter.marshal(time));
        // The values are compared as instants because the text holds only an offset, so the named
        // zone cannot come back, and ZonedDateTime.equals also compares the zone.
        assertEquals(time.withNano(123_000_000).toInstant(), adapter.unmarshal(adapter.marshal(time)).toInstant());
        // A trailing Z parses to the UTC offset.
        assertEquals(ZoneOffset.UTC, adapter.unmarshal("2024-01-01T00:00:00.000Z").getOffset());
        assertNull(adapter.marshal(null));
    }

    @Test
    void zonedDateTimeNoMillisecondsDropsTheFraction() {
        ZonedDateTimeNoMilisecondsXmlAdapter adapter = new ZonedDateTimeNoMilisecondsXmlAdapter();
        ZonedDateTime time = ZonedDateTime.of(2024, 1, 1, 10, 15, 30, 500_000_000, ZoneOffset.UTC);
        // Half a second is dropped, not rounded up to the next second.
        assertEquals("2024-01-01T10:15:30Z", adapter.marshal(time));
        // The parsed value equals the input with nano zero, so the fraction is the only thing
        // lost.
        assertEquals(time.withNano(0), adapter.unmarshal("2024-01-01T10:15:30Z"));
        assertNull(adapter.unmarshal(null));
    }
}

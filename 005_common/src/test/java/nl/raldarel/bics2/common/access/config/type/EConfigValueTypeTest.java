/*
 * Tests EConfigValueType, which turns config values into stored text and back again. Each sample
 * value must map to its type from its class and come through an encode followed by a decode
 * unchanged. Some other hand-written texts must decode to given values, texts that cannot be
 * decoded must throw, and passwords must stay encrypted while keeping their stored form stable.
 */
package nl.raldarel.bics2.common.access.config.type;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.stream.Stream;

import nl.raldarel.bics2.common.access.comm.ELocationType;
import nl.raldarel.bics2.common.access.comm.ServerAddress;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * The codec of config values: each type decodes what it encodes, accepts the other texts the stores hold, and
 * passwords keep the cypher text they were written with.
 */
class EConfigValueTypeTest {

    static Stream<Arguments> values() {
        // The date values use a +02:00 offset and a named zone. equals on these types also
        // compares offset and zone, so the round trip must keep them, not only the instant.
        return Stream.of(
                Arguments.of(EConfigValueType.BOOLEAN, true),
                Arguments.of(EConfigValueType.DOUBLE, 2.5),
                Arguments.of(EConfigValueType.INT, -7),
                Arguments.of(EConfigValueType.STRING, "a b"),
                Arguments.of(EConfigValueType.ENUMERATION, ELocationType.PASSAGE),
                Arguments.of(EConfigValueType.DATETIME, OffsetDateTime.of(2024, 3, 31, 10, 15, 30, 0, ZoneOffset.ofHours(2))),
                Arguments.of(EConfigValueType.ZONED_DATE_TIME,
                        ZonedDateTime.of(2024, 3, 31, 10, 15, 30, 0, ZoneId.of("Europe/Amsterdam"))),
                Arguments.of(EConfigValueType.DURATION, Duration.ofMinutes(90)));
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("values")
    void decodesWhatItEncodes(EConfigValueType type, Object value) {
        // The class seen here is the boxed runtime class, e.g. Integer for -7 and Double for 2.5,
        // and it must select this type.
        assertEquals(type, EConfigValueType.fromValueClass(value.getClass()));
        // decode is given the target class because the text alone does not say, for example, which
        // enum to parse.
        assertEquals(value, type.decode(type.encode(value), value.getClass()));
    }

    static Stream<Arguments> otherTexts() {
        // Forms other than the encoded one: a basic ISO date-time ending in Z for UTC, an ISO-8601
        // duration (PT1M30S is 60 + 30 = 90 seconds), and a word other than true, which decodes to
        // false rather than failing.
        return Stream.of(
                Arguments.of(EConfigValueType.DATETIME, "20130821T172300Z", OffsetDateTime.of(2013, 8, 21, 17, 23, 0, 0, ZoneOffset.UTC)),
                Arguments.of(EConfigValueType.DURATION, "PT1M30S", Duration.ofSeconds(90)),
                Arguments.of(EConfigValueType.BOOLEAN, "yes", false));
    }

    @ParameterizedTest(name = "{0} {1}")
    @MethodSource("otherTexts")
    void decodesTheOtherFormsOfAValue(EConfigValueType type, String text, Object value) {
        assertEquals(value, type.decode(text, value.getClass()));
    }

    @Test
    void rejectsTextItCannotDecode() {
        // Enum names match case-sensitively, so "passage" does not find PASSAGE.
        assertThrows(IllegalArgumentException.class, () -> EConfigValueType.ENUMERATION.decode("passage", ELocationType.class));
        // 2147483648 is one above Integer.MAX_VALUE, so it is rejected rather than wrapped to a
        // negative number.
        assertThrows(NumberFormatException.class, () -> EConfigValueType.INT.decode("2147483648", int.class));
        // CONFIG values have no text form of their own, so decoding throws even for empty text.
        assertThrows(UnsupportedOperationException.class, () -> EConfigValueType.CONFIG.decode("", ServerAddress.class));
    }

    @Nested
    class Passwords {

        @Test
        void writtenPasswordKeepsItsCypherText() {
            String text = EConfigValueType.PASSWORD.encode(Password.fromPlainText("s3cret"));

            Password decoded = (Password)EConfigValueType.PASSWORD.decode(text, Password.class);

            // The stored form carries the $gcm$ prefix and never the plain text.
            assertTrue(text.startsWith("$gcm$") && !text.contains("s3cret"));
            // Re-encoding a decoded password gives back the exact text it came from, so saving an
            // unchanged config leaves the stored text unchanged.
            assertEquals(text, EConfigValueType.PASSWORD.encode(decoded));
            assertEquals("s3cret", decoded.getPlainText());
            // A second encryption of the same plain text gives different cypher text, which is why
            // the decoded Password must keep the cypher text it was read from.
            assertNotEquals(text, Password.fromPlainText("s3cret").getCypherText());
        }

        @Test
        void otherTextIsThePlainPassword() {
            // Text that is not in the cypher form is taken as the plain password itself.
            assertEquals("s3cret", ((Password)EConfigValueType.PASSWORD.decode("s3cret", Password.class)).getPlainText());
        }

        @Test
        void alteredCypherTextIsRejected() {
            String text = Password.fromPlainText("s3cret").getCypherText();
            // Swaps the character at index 20 for a different letter (A becomes B, anything else
            // becomes A), so the text is always altered, and getPlainText must then throw rather
            // than return a wrong password.
            String altered = text.substring(0, 20) + (text.charAt(20) == 'A' ? 'B' : 'A') + text.substring(21);

            assertThrows(IllegalStateException.class, () -> new Password(altered).getPlainText());
        }
    }
}

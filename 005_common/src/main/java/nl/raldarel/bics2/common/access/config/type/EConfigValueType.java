/*
 * Maps each kind of config value to a Java class and converts between its stored text and a typed
 * object. fromValueClass picks the constant for a declared class; decode turns text into that
 * object, encode turns it back into text, and defaultValue supplies a fallback. Constants that
 * override nothing inherit a decode that throws, an encode through String.valueOf and a null
 * default.
 */
package nl.raldarel.bics2.common.access.config.type;

import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.Collection;

/** Defines the underlying type of the value of the config definition. */
public enum EConfigValueType {

	BOOLEAN(boolean.class, Boolean.class, false) {
		@Override
		public Object decode(final String text, final Class<?> clazz) {
			return Boolean.valueOf(text);
		}
		@Override
		public Object defaultValue() {
			return Boolean.FALSE;
		}
	},
	DOUBLE(double.class, Double.class, false) {
		@Override
		public Object decode(final String text, final Class<?> clazz) {
			return Double.valueOf(text);
		}
		@Override
		public Object defaultValue() {
			return 0.0;
		}
	},
	INT(int.class, Integer.class, false) {
		@Override
		public Object decode(final String text, final Class<?> clazz) {
			return Integer.valueOf(text);
		}
		@Override
		public Object defaultValue() {
			return 0;
		}
	},
	STRING(String.class, false) {
		@Override
		public Object decode(final String text, final Class<?> clazz) {
			return text;
		}

		@Override
		public Object defaultValue() {
			return "";
		}
	},
	ENUMERATION(Enum.class, true) {
		@Override
		public Object decode(final String text, final Class<?> clazz) {
			// Matches the exact, case-sensitive constant name, the same form encode writes, so
			// encoding and decoding returns the same constant.
			for (final Enum<?> enumValue : (Enum<?>[])clazz.getEnumConstants()) {
				if (text.equals(enumValue.name())) {
					return enumValue;
				}
			}
			throw new IllegalArgumentException("unsupported value: " + name() + ":" + clazz.getSimpleName() + " has no value '" + text + "'");
		}

		@Override
		public String encode(final Object value) {
			final Enum<?> e = (Enum<?>)value;
			return e.name();
		}
	},
	DATETIME(OffsetDateTime.class, false) {

		@Override
		public Object decode(final String text, final Class<?> clazz) {
			// Accepts the compact pattern or the ISO offset form, but encode always writes ISO
			// offset, so a compact value comes back in ISO form after one round trip.
			return OffsetDateTime.parse(text, DATETIME_FORMATTER);
		}

		@Override
		public String encode(final Object value) {
			return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format((OffsetDateTime)value);
		}

		@Override
		public Object defaultValue() {
			// Falls back to the epoch instant at offset UTC.
			return OffsetDateTime.ofInstant(Instant.EPOCH, ZoneOffset.UTC);
		}

	},
	PASSWORD(Password.class, false) {

		@Override
		public Object decode(final String text, final Class<?> clazz) {
			return new Password(text);
		}

		@Override
		public String encode(final Object value) {
			return ((Password)value).getCypherText();
		}

	},
	// Special value type only used to identify the class as a config declaration. It is not supposed to be used as a config value.
	CONFIG(IConfig.class, true),
	COLLECTION(Collection.class, true),

	ZONED_DATE_TIME(ZonedDateTime.class, false) {

		@Override
		public Object decode(final String text, final Class<?> clazz) {
			return ZonedDateTime.parse(text, DateTimeFormatter.ISO_ZONED_DATE_TIME);
		}

		@Override
		public String encode(final Object value) {
			return  DateTimeFormatter.ISO_ZONED_DATE_TIME.format((ZonedDateTime)value);
		}
	},
	
	DURATION(Duration.class, false) {

		@Override
		public Object decode(final String text, final Class<?> clazz) {
			// Plain integer text counts as seconds, so "90" gives PT1M30S; anything else must
			// parse as an ISO-8601 duration such as "PT1M30S".
			final String trimmed = text.trim();
			long seconds;
			try {
				seconds = Long.parseLong(trimmed);
			} catch (final NumberFormatException ex) {
				return Duration.parse(trimmed);
			}
			return Duration.ofSeconds(seconds);
		}

		@Override
		public String encode(final Object value) {
			// Writes whole seconds only, so PT1.5S encodes as "1" and loses its fraction.
			return Long.toString(((Duration)value).getSeconds());
		}

		@Override
		public Object defaultValue() {
			return Duration.ZERO;
		}
	};

	/**
	 * Both sections are optional, so the formatter tries the compact pattern first and then ISO
	 * offset form.
	 */
	private static final DateTimeFormatter DATETIME_FORMATTER = new DateTimeFormatterBuilder()
			.appendOptional(DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmssX"))
			.appendOptional(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
			.toFormatter();

	/**
	 * Cached because values() builds a new array on every call.
	 */
	private static final EConfigValueType[] VALUES = EConfigValueType.values();

	/** The type used for a config value. */
	private final Class<?> valueClass;
	/** The boxed object class of a primitive value class, or null when there is none. */
	private final Class<?> objectClass;

	/** Determines whether subclasses of the value class also match this type. */
	private final boolean classExtension;

	/**
	 * For non-primitive types objectClass stays null, so the boxed-class check in fromValueClass
	 * never matches them.
	 */
	private EConfigValueType(final Class<?> valueClass, final boolean classExtension) {
		this(valueClass, null, classExtension);
	}

	@SuppressWarnings("boxing")
	private EConfigValueType(final Class<?> valueClass, final Class<?> objectClass, final boolean classExtension) {
		this.valueClass = valueClass;
		this.classExtension = classExtension;
		this.objectClass = objectClass;
	}

	/**
	 * CONFIG and COLLECTION rely on this, so decoding text into either type throws.
	 */
	public Object decode(final String text, final Class<?> clazz) {
		throw new UnsupportedOperationException("Method 'decode(text)' not implemented for '" + name() + "'.");
	}

	/**
	 * Used by BOOLEAN, DOUBLE, INT and STRING; a null value becomes the text "null".
	 */
	public String encode(final Object value) {
		return String.valueOf(value);
	}

	/**
	 * The default value of the configured type.
	 *
	 * @return Default value, uses null in case the type has no default action.
	 */
	public Object defaultValue() {
		return null;
	}

	/**
	 * Walks the constants in declaration order and returns the first match. With classExtension
	 * any subclass matches, so every enum class resolves to ENUMERATION and every List to
	 * COLLECTION; otherwise only the exact class or its boxed class matches, so int.class and
	 * Integer.class both give INT. Returns null when nothing matches.
	 */
	public static EConfigValueType fromValueClass(final Class<?> clazz) {
		for (final EConfigValueType value : VALUES) {
			if (value.classExtension && value.valueClass.isAssignableFrom(clazz)) {
				return value;
			} else if (value.valueClass.equals(clazz)) {
				return value;
			} else if (clazz.equals(value.objectClass)) {
				return value;
			}
		}
		return null;
	}

}

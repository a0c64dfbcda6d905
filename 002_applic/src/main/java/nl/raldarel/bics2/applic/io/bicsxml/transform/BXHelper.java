package nl.raldarel.bics2.applic.io.bicsxml.transform;

import java.math.BigInteger;

import nl.raldarel.bics2.applic.io.bicsxml.file.IBXEnum;

public final class BXHelper {

	private BXHelper() {

	}

	/**
	 * Finds the enum value whose xml notation matches the given value.
	 *
	 * @param clazz the enum class whose values to try
	 * @param xmlValue the value to check against
	 * @param <U> the xml jaxb value
	 * @param <T> the enum type
	 * @return the result
	 */
	public static <U, T extends Enum<?> & IBXEnum<U>> T fromXmlValue(Class<T> clazz, U xmlValue) {
		// Scans in declaration order and returns the first match, or null when no constant
		// matches.
		for (T value : clazz.getEnumConstants()) {
			if (value.getXmlValue().equals(xmlValue)) {
				return value;
			}
		}
		return null;
	}

	/**
	 * Cuts to the first maxLength chars, e.g. "Rotterdam" with 3 gives "Rot"; null stays null.
	 */
	public static String truncate(String name, int maxLength) {
		if (name != null && name.length() > maxLength) {
			return name.substring(0, maxLength);
		}
		return name;
	}

	public static BigInteger asBigInt(Integer i) {
		return i != null ? BigInteger.valueOf(i) : null;
	}

	/**
	 * intValue() wraps values outside int range, e.g. 2147483648L becomes -2147483648.
	 */
	public static Integer asInt(Long i) {
		return i != null ? i.intValue() : null;
	}

}

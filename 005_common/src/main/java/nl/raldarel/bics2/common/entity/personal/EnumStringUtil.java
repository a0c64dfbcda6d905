package nl.raldarel.bics2.common.entity.personal;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Set;
import java.util.stream.Collectors;

public final class EnumStringUtil
{
	private static final char ENUM_LIST_SEPARATOR = ',';

	private EnumStringUtil()
	{
	}

	/**
	 * Convert a comma-separated string into an ImmutableSet of enum values.
	 *
	 * @param enumClass The enum class for which the values need to be parsed.
	 * @param enumString The comma-separated string.
	 * @return The immutable set of enum values, empty if the string is null or empty.
	 */
	public static <E extends Enum<E>> ImmutableSet<E> getEnumListFromCommaSeparatedString(final Class<E> enumClass, final String enumString)
	{
		return getEnumListFromCommaSeparatedString(enumClass, enumString, null);
	}

	/**
	 * Convert a comma-separated string into an ImmutableSet of enum values.
	 *
	 * @param enumClass The enum class for which the values need to be parsed.
	 * @param enumString The comma-separated string.
	 * @param defaultValue The default value to use if the string is empty or null.
	 * @return The immutable set of enum values.
	 */
	public static <E extends Enum<E>> ImmutableSet<E> getEnumListFromCommaSeparatedString(final Class<E> enumClass, final String enumString, final E defaultValue)
	{
		if (Strings.isNullOrEmpty(enumString))
		{
			return defaultValue == null ? ImmutableSet.of() : ImmutableSet.of(defaultValue);
		}

		// Tokens are not trimmed, so "LNG, CNG" or a trailing comma fails. Enum.valueOf throws
		// IllegalArgumentException for any name that is not a constant. Repeated names collapse
		// into one element.
		Set<E> elements = Splitter.on(ENUM_LIST_SEPARATOR).splitToList(enumString).stream().map((e)->Enum.valueOf(enumClass, e)).collect(Collectors.toSet());

		// The enum set iterates in declaration order, whatever order the string had.
		return Sets.immutableEnumSet(elements);
	}

	/**
	 * Creates comma-separated string from the specified set of enum values.
	 *
	 * @param enumList The collection of enum values.
	 * @return The comma-seperated string from the specified list of enum values, or null if the set is null or empty.
	 */
	public static <E extends Enum<E>> String createCommaSeparatedStringFromEnumList(final Set<E> enumList)
	{
		if ((enumList == null) || enumList.isEmpty())
		{
			// Null rather than an empty string, so the column stays null; reading it back gives an
			// empty set.
			return null;
		}

		// Copying into an enum set fixes the order to declaration order, so equal sets always give
		// the same string: {BAT, LNG} becomes "LNG,BAT".
		return Joiner.on(ENUM_LIST_SEPARATOR).join(Sets.immutableEnumSet(enumList));
	}
}

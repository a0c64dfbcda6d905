package nl.raldarel.bics2.common.util;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;

/**
 * Time management helper class.
 * 
 * Used to mock the system time for testing.
 * 
 */
public final class SystemTime {
	/**
	 * The date-time fixed, used for testing. It possible that by the time we evaluate a
	 * restriction we always want to have the same time. 
	 */
	private static volatile Long fixedMillis;
	
	private SystemTime() {
	}
	
	/**
	 * Gets the current time in milliseconds,
	 * the defined fixed time when set, otherwise the system time.
	 * 
	 * @return the current Time in milliseconds
	 */
	public static long currentTimeMillis() {
		// Read the volatile field once, so the null check and the returned value come from the
		// same read. A useSystem() call in between would otherwise unbox null.
		Long millis = fixedMillis;
		return millis != null ? millis : System.currentTimeMillis();
	}
	
	/**
	 * Set a fixed time to be used instead of the system time for testing purposes.
	 * 
	 * @param fixedMillis
	 *        The time for which it becomes fixed.
	 */
	public static void setFixed(final long fixedMillis) {
		// The field is static, so this affects every caller and thread in the JVM until
		// useSystem() is called.
		SystemTime.fixedMillis = fixedMillis;
	}
	
	/**
	 * Use the system time again instead of a fixed time.
	 */
	public static void useSystem() {
		fixedMillis = null;
	}
	
	/**
	 * @return the actual date time instance in the system time zone.
	 */
	public static OffsetDateTime nowOffsetDateTime() {
		// Uses the offset that the system default zone has at that instant.
		return OffsetDateTime.ofInstant(Instant.ofEpochMilli(currentTimeMillis()), ZoneId.systemDefault());
	}
	
	/**
	 * @return the actual date time instance with UTC offset.
	 */
	public static OffsetDateTime nowUtc() {
		return OffsetDateTime.ofInstant(Instant.ofEpochMilli(currentTimeMillis()), ZoneOffset.UTC);
	}
}

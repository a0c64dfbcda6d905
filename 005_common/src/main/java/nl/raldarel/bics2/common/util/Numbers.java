package nl.raldarel.bics2.common.util;

/**
 * Functions related to Numbers.
 * 
 */
public final class Numbers {
	private Numbers() {
	}
	
	/**
	 * Convenience method to transform no object or the value 0 to null.
	 * 
	 * @param value
	 *        The value to be transformed to null if it is zero
	 * 
	 * @return the number when non zero or null otherwise
	 */
	public static Integer zeroToNull(Integer value) {
		// Both null and 0 become null: zeroToNull(0) gives null, zeroToNull(5) gives 5.
		return (value != null && value != 0) ? value : null;
	}
	
	/**
	 * Convert a <code>null</code> value to zero. This method assumes that zero is the default value for non-initialized number values.
	 * 
	 * @param value
	 *        The value to be transformed to zero if it is null.
	 * 
	 * @return the number when found or zero when the given value is null.
	 */
	public static int nullToZero(Integer value) {
		return value == null ? 0 : value;
	}
	
	/**
	 * Find the first non zero value in a give list otherwise return default 0 value.
	 * 
	 * @param n
	 *        list of numbers to check on zero value
	 * @return first non zero value or 0
	 */
	public static int findNonZero(int ... n) {
		// Returns the first non-zero value in argument order, e.g. findNonZero(0, 0, 7, 3) gives
		// 7. Calling it with no arguments gives 0.
		for (int i = 0; i < n.length; i++) {
			if (n[i] != 0) {
				return n[i];
			}
		}
		return 0;
	}
	
	/**
	 * Find the maximum of the given values.
	 * 
	 * @return the numeric maximum, or null when no values are given or one of the values is null
	 */
	public static Integer maxOrNull(Integer ... n) {
		if (n.length == 0) {
			return null;
		}
		// Starting at MIN_VALUE lets any given value replace it.
		int max = Integer.MIN_VALUE;
		for (int i = 0; i < n.length; i++) {
			// One null anywhere makes the whole result null, even after values were seen:
			// maxOrNull(3, null, 9) gives null.
			if (n[i] == null) {
				return null;
			}
			max = Math.max(max, n[i]);
		}
		return max;
	}
}

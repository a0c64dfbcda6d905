package nl.raldarel.bics2.common.util;

/**
 * The enumerated type indicating a measuring unit.
 * 
 */
public enum EDistanceUnit {
	MM("mm"),
	CM("cm"),
	M("m"),
	KM("km"),
	IN("in"),
	FT("ft"),
	YD("yd");
	
	private final String text;
	
	private EDistanceUnit(final String text) {
        this.text = text;
    }
	
	@Override
    public String toString() {
        // Returns the short unit text such as "km", not the constant name, so Enum.valueOf cannot
        // read it back; use fromText for that.
        return text;
    }
	
	/**
	 * Check if the given text can be parsed into an instance of this enum. Compares, ignoring case, to the text
	 * representations from which an instance of this enum is created.
	 * 
	 * @param text
	 *            The text which is verified.
	 * 
	 * @return True if parsing to an instance of this enum would be allowed, false if parsing would raise an error.
	 */
	public static boolean canParse(String text) {
		for (final EDistanceUnit dUnit : EDistanceUnit.values()) {
			// A null text never matches, so canParse(null) returns false and never throws.
			if (dUnit.text.equalsIgnoreCase(text)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Creates an instance of this enum for the given text. The string is used as a case-insensitive key.
	 * 
	 * @param text
	 *            The text key for which an enumerated instance is to be returned.
	 * 
	 * @return
	 *         An instance of this enum.
	 * 
	 * @throws IllegalArgumentException
	 *             If no instance of this enum is defined for the key.
	 */
	public static EDistanceUnit fromText(String text) {
		for (final EDistanceUnit dUnit : EDistanceUnit.values()) {
			if (dUnit.text.equalsIgnoreCase(text)) {
				return dUnit;
			}
		}
		// A null text ends up here too, giving the message "Invalid distance unit: null".
		throw new IllegalArgumentException("Invalid distance unit: "+text);
	}
}

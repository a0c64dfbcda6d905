/*
 * Turns free text into a packing group by trimming and upper-casing it and matching constant
 * names; null or unmatched input returns null.
 */
package nl.raldarel.bics2.conecalc.reference;

public enum EPackingGroup {

	I, II, III, V;

	public static EPackingGroup parse(final String value) {
		if (value != null) {
			String input = value.trim().toUpperCase();
			for (EPackingGroup pg : values()) {
				if (pg.name().equals(input)) {
					return pg;
				}
			}
		}
		return null;
	}

}

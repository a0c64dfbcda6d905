/*
 * Splits hull types into BULK and TANK, each holding a description and a one-letter table code
 * ("A" or "C") read through getters.
 */
package nl.raldarel.bics2.conecalc.reference;

public enum EVesselType {
	BULK("Vrachtschip", "A"), TANK("Tankschip", "C");

	private final String description;
	private final String adnTable;

	private EVesselType(final String description, final String adnTable) {
		this.description = description;
		this.adnTable = adnTable;
	}

	public String getDescription() {
		return description;
	}

	public String getAdnTable() {
		return adnTable;
	}

}

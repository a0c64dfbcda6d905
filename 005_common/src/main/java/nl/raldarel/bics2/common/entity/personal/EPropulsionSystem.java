package nl.raldarel.bics2.common.entity.personal;

/**
 * The allowed propulsion systems for a {@link Hull}.
 *
 */
public enum EPropulsionSystem
{
	/**
	 * Liquefied Natural Gas. LNG
	 */
	LNG,

	/**
	 * Compressed Natural Gas. CNG
	 */
	CNG,

	/**
	 * Methanol. MET
	 */
	MET,

	/**
	 * Compressed hydrogen. cH2
	 */
	CH2,

	/**
	 * Liquefied hydrogen. LH2
	 */
	LH2,

	/**
	 * Battery. BAT
	 */
	BAT;
}

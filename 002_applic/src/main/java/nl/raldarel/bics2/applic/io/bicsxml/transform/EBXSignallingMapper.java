/*
 * Pairs internal signalling states with XML signalling values. Import maps the external enum to
 * the internal one, while export maps the internal state straight to its XML string. Both scan the
 * six constants in order and return null when nothing matches, including for null input.
 */
package nl.raldarel.bics2.applic.io.bicsxml.transform;

import nl.raldarel.bics2.applic.io.bicsxml.file.EBXSignalling;
import nl.raldarel.bics2.common.entity.voyage.ESignalling;

/**
 * Mapper for signalling status
 */
public enum EBXSignallingMapper {

	CONES_0(ESignalling.CONES_0, EBXSignalling.CONES_0),
	CONES_1(ESignalling.CONES_1, EBXSignalling.CONES_1),
	CONES_2(ESignalling.CONES_2, EBXSignalling.CONES_2),
	CONES_3(ESignalling.CONES_3, EBXSignalling.CONES_3),
	/**
	 * Names diverge here: internal B_FLAG pairs with external CONES_B, and TRANSPORT_BAN pairs
	 * with CONES_V.
	 */
	B_FLAG(ESignalling.B_FLAG, EBXSignalling.CONES_B),
	TRANSPORT_BAN(ESignalling.TRANSPORT_BAN, EBXSignalling.CONES_V);

	private final ESignalling signalling;
	private final EBXSignalling bxSignalling;

	EBXSignallingMapper(ESignalling internalStatus, EBXSignalling bxSignalling) {
		this.signalling = internalStatus;
		this.bxSignalling = bxSignalling;
	}

	public static ESignalling fromXmlType(EBXSignalling bxSignalling) {
		for (EBXSignallingMapper val : EBXSignallingMapper.values()) {
			if (val.bxSignalling == bxSignalling) {
				return val.signalling;
			}
		}
		return null;
	}

	public static String toXmlValue(ESignalling signalling) {
		for (EBXSignallingMapper val : EBXSignallingMapper.values()) {
			if (val.signalling == signalling) {
				// Returns the XML string directly rather than the external enum, unlike
				// fromXmlType.
				return val.bxSignalling.getXmlValue();
			}
		}
		return null;
	}

}

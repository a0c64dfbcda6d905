/*
 * Pairs each internal cargo status with its XML counterpart. Both lookups scan the three constants
 * in order and return null when nothing matches, so callers must handle null.
 */
package nl.raldarel.bics2.applic.io.bicsxml.transform;

import nl.raldarel.bics2.applic.io.bicsxml.file.EBXCargoStatus;
import nl.raldarel.bics2.common.entity.file.ECargoStatus;

/**
 * Enum used to map cargo status between the external and internal representation.
 */
public enum EBXCargoStatusMapper {
	LOAD(ECargoStatus.LOAD, EBXCargoStatus.LOAD),
	DISCHARGE(ECargoStatus.DISCHARGE, EBXCargoStatus.DISCHARGE),
	TRANSIT(ECargoStatus.TRANSIT, EBXCargoStatus.TRANSIT);

	private final ECargoStatus internalStatus;
	private final EBXCargoStatus externalStatus;

	EBXCargoStatusMapper(ECargoStatus internalStatus, EBXCargoStatus externalStatus) {
		this.internalStatus = internalStatus;
		this.externalStatus = externalStatus;
	}

	public static EBXCargoStatus toXmlType(ECargoStatus internalStatus) {
		for (EBXCargoStatusMapper mapper: values()) {
			// Compares by identity, so a null input matches no constant and yields null.
			if  (mapper.internalStatus == internalStatus) {
				return mapper.externalStatus;
			}
		}
		return null;
	}

	public static ECargoStatus fromXmlValue(String xmlValue) {
		for (EBXCargoStatusMapper mapper: EBXCargoStatusMapper.values()) {
			// The import side takes the raw XML string, not the external enum, and matches it
			// against each constant's XML value.
			if  (mapper.externalStatus.getXmlValue().equals(xmlValue)) {
				return mapper.internalStatus;
			}
		}
		return null;
	}
}

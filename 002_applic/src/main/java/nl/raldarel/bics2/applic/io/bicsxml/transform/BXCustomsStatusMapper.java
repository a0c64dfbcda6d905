package nl.raldarel.bics2.applic.io.bicsxml.transform;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import nl.raldarel.bics2.applic.io.bicsxml.file.EBXCustomStatus;
import nl.raldarel.bics2.common.entity.file.ECustomsStatus;

/**
 * Mapper for customs status enums.
 */
public final class BXCustomsStatusMapper {

	/**
	 * Only COMMUN_GOODS, OTHER_GOODS and FREEZONE have an entry here; any other non-null internal
	 * status makes toXmlType throw.
	 */
	private static final Map<ECustomsStatus, EBXCustomStatus> TO_XML_MAP;

	private static final Map<EBXCustomStatus, ECustomsStatus> FROM_XML_MAP;

	static {
		// ImmutableMap.Builder.build() fails on a duplicate key, so each status may be put only
		// once per builder.
		ImmutableMap.Builder<ECustomsStatus, EBXCustomStatus> toXmlBuilder = ImmutableMap.builder();
		toXmlBuilder.put(ECustomsStatus.COMMUN_GOODS, EBXCustomStatus.COMMUN_GOODS);
		// OTHER_GOODS always exports as OTHER_GOODS, so EU_GOODS or NON_EU_GOODS read in come back
		// out as OTHER_GOODS.
		toXmlBuilder.put(ECustomsStatus.OTHER_GOODS, EBXCustomStatus.OTHER_GOODS);
		toXmlBuilder.put(ECustomsStatus.FREEZONE, EBXCustomStatus.FREEZONE);
		TO_XML_MAP = toXmlBuilder.build();

		ImmutableMap.Builder<EBXCustomStatus, ECustomsStatus> fromXmlBuilder = ImmutableMap.builder();
		fromXmlBuilder.put(EBXCustomStatus.COMMUN_GOODS, ECustomsStatus.COMMUN_GOODS);
		// Several external statuses map to OTHER_GOODS, so this direction is not one on one.
		fromXmlBuilder.put(EBXCustomStatus.EU_GOODS, ECustomsStatus.OTHER_GOODS);
		fromXmlBuilder.put(EBXCustomStatus.FREEZONE, ECustomsStatus.FREEZONE);
		fromXmlBuilder.put(EBXCustomStatus.NON_EU_GOODS, ECustomsStatus.OTHER_GOODS);
		fromXmlBuilder.put(EBXCustomStatus.OTHER_GOODS, ECustomsStatus.OTHER_GOODS);
		FROM_XML_MAP = fromXmlBuilder.build();
	}

	private BXCustomsStatusMapper() {

	}

	/**
	 * Converts the given customs status in XML format into the combined internal format. EU_GOODS and NON_EU_GOODS
	 * are both converted to OTHER_GOODS.
	 *
	 * @param status external customs status
	 * @return internal customs status
	 */
	public static ECustomsStatus fromXmlType(EBXCustomStatus status) {
		// Null passes through as null; only a non-null status without a map entry is an error.
		if (status == null) {
			return null;
		}
		ECustomsStatus result = FROM_XML_MAP.get(status);
		if (result == null) {
			throw new IllegalStateException("Unsupported customs status: " + status);
		}
		return result;
	}

	/**
	 * Converts the given internal customs status to the external format.
	 *
	 * @param status internal customs status
	 * @return external customs status
	 */
	public static EBXCustomStatus toXmlType(ECustomsStatus status) {
		if (status == null) {
			return null;
		}
		EBXCustomStatus result = TO_XML_MAP.get(status);
		if (result == null) {
			throw new IllegalStateException("Unsupported customs status: " + status);
		}
		return result;
	}


}

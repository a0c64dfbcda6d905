package nl.raldarel.bics2.applic.io.bicsxml.transform.v23;

import com.google.common.base.Converter;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.Maps;

import nl.raldarel.bics2.common.entity.file.EIdDocumentType;

/**
 * Convert {@link EIdDocumentType} and String
 */
public final class IdDocumentTypeConverter {
	/**
	 * Keys and values must both be unique for a BiMap. A duplicate makes build() throw during
	 * class initialisation.
	 */
	private static final ImmutableBiMap<String, EIdDocumentType> MAP =
			new ImmutableBiMap.Builder<String, EIdDocumentType>()
				.put("pas", EIdDocumentType.PASSPORT)
				.put("idc", EIdDocumentType.EUROIDCARD)
				.put("smb", EIdDocumentType.SEAMANCARD)
				.put("dlc", EIdDocumentType.DRIVERLICENCE)
				.build();
	
	private IdDocumentTypeConverter() {
	}
	
	/**
	 * Create a {@link Converter} between XML string values and {@link EIdDocumentType} values
	 * @return Converter
	 */
	public static Converter<String, EIdDocumentType> create() {
		// A code or type missing from MAP throws IllegalArgumentException in either direction.
		// Null converts to null.
		return Maps.asConverter(MAP);
	}
}

package nl.raldarel.bics2.applic.io.bicsxml.transform;

import nl.raldarel.bics2.applic.io.bicsxml.file.EBXLanguage;
import nl.raldarel.bics2.common.entity.ELanguage;

/**
 * Maps the jaxb language to internal representation
 */
public enum EBXLanguageMapper {
	/**
	 * Each language appears once on each side, so both lookups are one to one.
	 */
	NL(ELanguage.NL, EBXLanguage.NL),
	EN(ELanguage.EN, EBXLanguage.EN),
	DE(ELanguage.DE, EBXLanguage.DE),
	FR(ELanguage.FR, EBXLanguage.FR);

	private final EBXLanguage bxLanguage;
	private final ELanguage language;

	/**
	 * Internal language comes first and external second, the reverse of the field declaration
	 * order.
	 */
	EBXLanguageMapper(ELanguage codeListLanguage, EBXLanguage externalLanguage) {
		language = codeListLanguage;
		bxLanguage = externalLanguage;
	}

	/**
	 * Transforms the internal language to the externalised value
	 *
	 * @param value the instance to be transformed
	 * @return the result
	 */
	public static EBXLanguage fromInternalType(ELanguage value) {
		// Null or an unlisted language gives null instead of throwing.
		for (EBXLanguageMapper val : EBXLanguageMapper.values()) {
			if (val.language == value) {
				return val.bxLanguage;
			}
		}
		return null;
	}

	public static ELanguage fromXmlType(EBXLanguage xmlValue) {
		for (EBXLanguageMapper val : EBXLanguageMapper.values()) {
			if (val.bxLanguage == xmlValue) {
				return val.language;
			}
		}
		return null;
	}
}

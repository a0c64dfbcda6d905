/*
 * Derives the numeric code and the version string stored with a Message from its format, its type
 * and, for the version, its content; every format other than XML goes through the EDIFACT
 * branches.
 */
package nl.raldarel.bics2.comm.entity;

import nl.raldarel.bics2.common.entity.message.EMessageFormat;
import nl.raldarel.bics2.common.entity.message.EMessageType;

/**
 * Util voor het afleiden van berichtversie en berichtcode uit het
 * berichtformaat, het berichttype en de berichtinhoud.
 */
public final class MessageCodeVersionUtil {

	/** Verberg de constructor. Er word enkel gebruik gemaakt van statische methoden. */
	private MessageCodeVersionUtil() {
	}

	public static Integer getMessageCode(final EMessageFormat format, final EMessageType type) {
		if (format == EMessageFormat.XML) {
			return getXmlMessageCode(type);
		} else {
			return getEdifactMessageCode(type);
		}
	}

	/**
	 * XML codes are the EDIFACT codes plus 100, e.g. ERINOT gives 1100 against 1000; any type
	 * other than ERINOT and PAXLST gets null.
	 */
	private static Integer getXmlMessageCode(final EMessageType type) {
		switch (type) {
		case ERINOT:
			return 1_100;
		case PAXLST:
			return 4_100;
		default:
			return null;
		}
	}

	private static Integer getEdifactMessageCode(final EMessageType type) {
		switch (type) {
		case ERINOT:
			return 1_000;
		case PAXLST:
			return 4_000;
		default:
			return null;
		}
	}

	public static String getMessageVersion(final EMessageFormat format, final EMessageType type, final String content) {
		if (format == EMessageFormat.XML) {
			return getXmlMessageVersion(type, content);
		} else {
			return getEdifactMessageVersion(type, content);
		}
	}

	/**
	 * Only ERINOT looks at the content: text containing ERI13 anywhere gives 1.3, any other text
	 * 1.2.
	 */
	private static String getEdifactMessageVersion(final EMessageType type, final String content) {
		switch (type) {
		case ERINOT:
			if (content.contains("ERI13")) {
				return "1.3";
			} else {
				return "1.2";
			}
		case PAXLST:
			return "1.0";
		default:
			return null;
		}
	}

    private static String getXmlMessageVersion(final EMessageType type, final String content) {
        switch (type) {
            case ERINOT:
                // Both attributes are searched as separate substrings anywhere in the content,
                // e.g. VersionMajor="1" with VersionMinor="3" gives 1.3, and any other pair falls
                // back to 1.2c.
                if (content.contains("VersionMajor=\"1\"") && content.contains("VersionMinor=\"4\"")) {
					return "1.4";
				} else if (content.contains("VersionMajor=\"1\"") && content.contains("VersionMinor=\"3\"")) {
					return "1.3";
				} else {
					return "1.2c";
				}
			case PAXLST:
				return "1.0";
			default:
				return null;
        }
	}

}

/*
 * Validation helpers for XML import: a failed check is logged as a warning and thrown as an
 * INVALID BicsXmlException whose text joins the message and the details.
 */
package nl.raldarel.bics2.applic.io.bicsxml.transform;

import com.google.common.base.Joiner;

import java.math.BigInteger;

import nl.raldarel.bics2.applic.io.bicsxml.file.BicsXmlException;
import nl.raldarel.bics2.applic.io.bicsxml.file.EBXErrorCode;
import nl.technolution.core.Log;

import org.slf4j.Logger;

public final class BXImportHelper {

	private static final Logger LOG = Log.getLogger();

	private BXImportHelper() {

	}

	public static <T> T checkPresent(T value, String message, Object...info) throws BicsXmlException {
		checkCondition(value != null, message, info);
		return value;
	}

	public static <T> T firstOrDefault(T first, T nullDefault){
		return first != null ? first : nullDefault;
	}

	public static void checkCondition(boolean condition, String message, Object...info) throws BicsXmlException {
		if (!condition) {
			// Message "Missing" with info ("ship", 3) gives "Missing: ship, 3"; with no info it
			// gives "Missing: " with a trailing separator.
			String combined = Joiner.on(": ").join(message, Joiner.on(", ").join(info));
			LOG.warn("Check failed: {}", combined);
			throw new BicsXmlException(EBXErrorCode.INVALID, combined);
		}
	}

	public static Integer asInteger(BigInteger bi){
		// intValue keeps only the low 32 bits, so values outside the int range wrap.
		return bi != null ? bi.intValue() : null;
	}
}

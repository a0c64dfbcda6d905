/*
 * Provides a two-way Guava Converter between operational statuses and the strings used for them in
 * the XML. The forward direction gives the XML string for a status, and the reverse direction
 * reads a status back from its string.
 */
package nl.raldarel.bics2.applic.io.bicsxml.transform.v23;

import com.google.common.base.Converter;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.Maps;

import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;

/**
 * Convert {@link EOperationalStatus} and String
 */
public final class OperationalStatusConverter {
	/**
	 * Each status appears exactly once and each string is distinct, because ImmutableBiMap refuses
	 * duplicate keys or values when it is built at class load. Several strings drop the ACTIVE
	 * prefix or spell the word out, so they do not match the enum names. DELETED also has an
	 * entry, so converting it does not fail.
	 */
	private static final ImmutableBiMap<EOperationalStatus, String> MAP =
			new ImmutableBiMap.Builder<EOperationalStatus, String>()
				.put(EOperationalStatus.PLANNED, "PLANNED")
				.put(EOperationalStatus.ACTIVE_REPORTED, "REPORTED")
				.put(EOperationalStatus.ACTIVE_UNREPORTED, "UNREPORTED")
				.put(EOperationalStatus.ACTIVE_REPORTING_NEW, "REPORTING_NEW")
				.put(EOperationalStatus.ACTIVE_REPORTING_MODIFY, "REPORTING_MODIFICATION")
				.put(EOperationalStatus.ACTIVE_REPORTING_CANCEL, "REPORTING_CANCELLATION")
				.put(EOperationalStatus.ACTIVE_REPORTING_END, "REPORTING_END")
				.put(EOperationalStatus.ACTIVE_REPORTING_INTERRUPTION, "REPORTING_INTERRUPTION")
				.put(EOperationalStatus.ACTIVE_REPORTING_RESTART, "REPORTING_RESTART")
				.put(EOperationalStatus.ACTIVE_REPORTED_END, "REPORTED_END")
				.put(EOperationalStatus.ACTIVE_REPORTED_INTERRUPTED, "REPORTED_INTERRUPTION")
				.put(EOperationalStatus.ACTIVE_CANCELED, "CANCELED")
				.put(EOperationalStatus.ARCHIVED, "ARCHIVED")
				.put(EOperationalStatus.DELETED, "")
				.build();
	
	private OperationalStatusConverter() {
	}
	
	/**
	 * Create a {@link Converter} between {@link EOperationalStatus} values and XML string values
	 * @return Converter
	 */
	public static Converter<EOperationalStatus, String> create() {
		// Guava's converter throws IllegalArgumentException for a status or string that is not in
		// the map.
		return Maps.asConverter(MAP);
	}
}

package nl.raldarel.bics2.applic.reporting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Responsible for getting the reportingpoint suggestions.
 */
public final class ReportingPointLogic {
	private static final Logger LOG = Log.getLogger();
	private final IReferenceQueryService referenceQueryService;

	public ReportingPointLogic(IReferenceQueryService referenceQueryService) {
		this.referenceQueryService = referenceQueryService;
	}

	/**
	 * Gets the reportingpoints for a reportingunit. In addition only certain providers can be used for certain messageTypes.
	 *
	 * @param location the reportingunit
	 * @param messsageType the messagetype
	 * @return ReportingPoint List
	 */
	public List<ReportingPoint> getReportingPointSuggestions(Location location, EMessageType messsageType) {
		// A null location gives an empty list here, whereas the single-argument overload would
		// throw on getExits().
		if (location == null) {
			return Collections.emptyList();
		}
		List<ReportingPoint> result = new ArrayList<>();
		Collection<ReportingPoint> reportingpointsSuggestions = getReportingPointSuggestions(location);
		for (ReportingPoint rp : reportingpointsSuggestions) {
			// A point is dropped when its provider is unknown or does not support the message
			// type.
			Provider thisProvider = referenceQueryService.findProviderById(rp.getProviderId());
			if (thisProvider == null || !thisProvider.supportsMessageType(messsageType)) {
				// This type of msgs are not supported by this provider
				continue;
			}
			result.add(rp);
		}
		return result;
	}

	/**
	 * @param location the reportingunit
	 * @return a collection of reportingpoint 
	 */
	public Collection<ReportingPoint> getReportingPointSuggestions(Location location) {
		// Only a location with exactly one exit is resolved through its IVS code. Any other count,
		// including zero, uses the points linked to its LO code.
		if (location.getExits() != 1) {
			return referenceQueryService.findLinkedReportingPointsForSrsPrefix(location.getLoCode());
		}
		Provider provider = referenceQueryService.findProviderById(location.getIvsCode());
		if (provider == null) {
			LOG.warn("No provider found for IVS code {}", location.getIvsCode());
			return Collections.emptyList();
		}
		String providerId = provider.getDomainKey();
		List<ReportingPoint> reportingPoints = referenceQueryService.findReportingPointsByProviderId(providerId);
		if (reportingPoints.isEmpty()) {
			LOG.warn("No reporting point found for providerId {}", providerId);
			return Collections.emptyList();
		}
		// Only the first point of the provider is suggested, as an immutable one-element set.
		return Set.of(reportingPoints.get(0));
	}
}

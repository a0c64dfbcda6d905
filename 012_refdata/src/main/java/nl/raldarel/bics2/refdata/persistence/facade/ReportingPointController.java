/*
 * Decides which reporting points a location is reported to, using only the reference query
 * service. The SRS code is resolved with the location fallback, and an unknown location yields an
 * empty list. The exit count then picks between the provider route and the link route.
 */
package nl.raldarel.bics2.refdata.persistence.facade;

import java.util.Collection;
import java.util.List;

import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.refdata.persistence.access.IReportingPointController;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Implementation of {@link IReportingPointController}.
 */
public final class ReportingPointController implements IReportingPointController {

    private static final Logger LOG = Log.getLogger();

    private final IReferenceQueryService referenceQueryService;

    public ReportingPointController(IReferenceQueryService referenceQueryService) {
        this.referenceQueryService = referenceQueryService;
    }

    /**
     * A location with exactly one exit is reported to the first reporting point of the provider named by its IVS
     * code; any other location to the points linked to its LO code.
     */
    @Override
    public Collection<ReportingPoint> getReportingPoints(String srsCode) {
        // Because of the fallback, a code that is not stored may still resolve to another location
        // with the same first five characters.
        Location location = referenceQueryService.findLocationBySrsCodeUsingFallback(srsCode);
        if (location == null) {
            return List.of();
        }
        // Zero exits and more than one exit both take the link route.
        if (location.getExits() != 1) {
            return referenceQueryService.findLinkedReportingPointsForSrsPrefix(location.getLoCode());
        }
        Provider provider = referenceQueryService.findProviderById(location.getIvsCode());
        if (provider == null) {
            LOG.warn("No provider found for IVS code {}", location.getIvsCode());
            // A missing provider is logged and gives an empty list rather than an error.
            return List.of();
        }
        List<ReportingPoint> reportingPoints =
                referenceQueryService.findReportingPointsByProviderId(provider.getDomainKey());
        // Only the first point in the DAO's order is kept, so that order decides the answer; an
        // empty list is returned as it came.
        return reportingPoints.isEmpty() ? reportingPoints : List.of(reportingPoints.get(0));
    }
}

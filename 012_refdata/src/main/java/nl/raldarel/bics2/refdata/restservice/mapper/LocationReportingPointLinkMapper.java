/*
 * Converts a refdata LocationReportingPointLink entity into the API model, carrying only the
 * location code, the traffic center id and lastModified as epoch milliseconds.
 */
package nl.raldarel.bics2.refdata.restservice.mapper;

import nl.raldarel.bics2.referencedata.api.model.LocationReportingPointLink;

public final class LocationReportingPointLinkMapper {

    private LocationReportingPointLinkMapper() {

    }

    /**
     * The API field verkeerspostId is filled from getTrafficCenterId.
     */
    public static LocationReportingPointLink fromEntity(nl.raldarel.bics2.common.entity.refdata.LocationReportingPointLink entity) {
        return new LocationReportingPointLink()
                .locationCode(entity.getLocationCode())
                .verkeerspostId(entity.getTrafficCenterId())
                .lastModified(entity.getLastModified().toInstant().toEpochMilli());
    }

}

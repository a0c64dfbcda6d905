/*
 * Converts a refdata ReportingPoint entity into the REST API ReportingPoint model, copying
 * identifiers, localized names, version and source, and turning lastModified into epoch
 * milliseconds.
 */
package nl.raldarel.bics2.refdata.restservice.mapper;

import nl.raldarel.bics2.referencedata.api.model.ReportingPoint;

public final class ReportingPointMapper {

    private ReportingPointMapper() {

    }

    /**
     * verkeerspostId is filled from getTrafficCenterId, the same pairing
     * LocationReportingPointLinkMapper uses; providerId and srsCode are copied as plain values,
     * not resolved to other models.
     */
    public static ReportingPoint fromEntity(nl.raldarel.bics2.common.entity.refdata.ReportingPoint entity) {
        return new ReportingPoint()
                .verkeerspostId(entity.getTrafficCenterId())
                .refCodeOld(entity.getRefCodeOld())
                .providerId(entity.getProviderId())
                .srsCode(entity.getSrsCode())
                .version(entity.getVersion())
                .nameLocal(entity.getNameLocal())
                .nameNl(entity.getNameNl())
                .nameDe(entity.getNameDe())
                .nameFr(entity.getNameFr())
                .nameEn(entity.getNameEn())
                .lastModified(entity.getLastModified().toInstant().toEpochMilli())
                .source(entity.getSource());
    }

}

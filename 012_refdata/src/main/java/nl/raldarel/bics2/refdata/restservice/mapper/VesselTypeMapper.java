/*
 * Converts a refdata VesselType entity into the REST API VesselType model, copying rpssId,
 * rompType, craftType, the convoy flag, localized names, version and source.
 */
package nl.raldarel.bics2.refdata.restservice.mapper;

import nl.raldarel.bics2.referencedata.api.model.VesselType;

public final class VesselTypeMapper {

    private VesselTypeMapper() {

    }

    /**
     * rpssId is the same key that HullMapper.getRpssId puts on a hull's type field; lastModified
     * is converted to epoch milliseconds and must be non-null.
     */
    public static VesselType fromEntity(nl.raldarel.bics2.common.entity.refdata.VesselType entity) {
        return new VesselType()
                .rpssId(entity.getRpssId())
                .refCodeOld(entity.getRefCodeOld())
                .rompType(entity.getRompType())
                .convoy(entity.isConvoy())
                .craftType(entity.getCraftType())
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

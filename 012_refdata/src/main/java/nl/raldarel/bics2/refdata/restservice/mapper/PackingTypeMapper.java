/*
 * Converts a refdata PackingType entity into the REST API PackingType model: packId, refCodeOld,
 * localized names, version and source are copied, and lastModified becomes epoch milliseconds.
 */
package nl.raldarel.bics2.refdata.restservice.mapper;

import nl.raldarel.bics2.referencedata.api.model.PackingType;

public final class PackingTypeMapper {

    private PackingTypeMapper() {

    }

    /**
     * Requires a non-null entity with a non-null lastModified.
     */
    public static PackingType fromEntity(nl.raldarel.bics2.common.entity.refdata.PackingType entity) {
        return new PackingType()
                .packId(entity.getPackId())
                .refCodeOld(entity.getRefCodeOld())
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

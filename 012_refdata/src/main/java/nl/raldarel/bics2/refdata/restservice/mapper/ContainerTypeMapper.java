/*
 * Converts a refdata ContainerType entity into the REST API ContainerType model with one static
 * method, copying each field one to one except lastModified, which becomes epoch milliseconds.
 */
package nl.raldarel.bics2.refdata.restservice.mapper;

import nl.raldarel.bics2.referencedata.api.model.ContainerType;

public final class ContainerTypeMapper {

    private ContainerTypeMapper() {

    }

    /**
     * Dimensions in centimetres and weight in kilograms pass through unconverted; a null entity or
     * a null lastModified throws NullPointerException because both are dereferenced without
     * checks.
     */
    public static ContainerType fromEntity(nl.raldarel.bics2.common.entity.refdata.ContainerType entity) {
        return new ContainerType()
                .contId(entity.getContId())
                .refCodeOld(entity.getRefCodeOld())
                .lengthCm(entity.getLengthCm())
                .widthCm(entity.getWidthCm())
                .heightCm(entity.getHeightCm())
                .weightKg(entity.getWeightKg())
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

/*
 * Converts a refdata NonDangerousGood entity into the REST API NonDangerousGood model, copying
 * hsCode, the nstr fields, localized names, version and source one to one.
 */
package nl.raldarel.bics2.refdata.restservice.mapper;

import nl.raldarel.bics2.referencedata.api.model.NonDangerousGood;

public final class NonDangerousGoodsMapper {

    private NonDangerousGoodsMapper() {

    }

    /**
     * lastModified is the only converted field and becomes epoch milliseconds; a null entity or a
     * null timestamp throws NullPointerException.
     */
    public static NonDangerousGood fromEntity(nl.raldarel.bics2.common.entity.refdata.NonDangerousGood entity) {
        return new NonDangerousGood()
                .hsCode(entity.getHsCode())
                .refCodeOld(entity.getRefCodeOld())
                .nstrCode(entity.getNstrCode())
                .nstrName(entity.getNstrName())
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

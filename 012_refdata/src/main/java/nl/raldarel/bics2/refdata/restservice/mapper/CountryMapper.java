/*
 * Converts a refdata Country entity into the REST API Country model with one static method,
 * copying codes, localized names, version and source one to one.
 */
package nl.raldarel.bics2.refdata.restservice.mapper;

import nl.raldarel.bics2.referencedata.api.model.Country;

public final class CountryMapper {

    private CountryMapper() {

    }

    public static Country fromEntity(nl.raldarel.bics2.common.entity.refdata.Country entity) {
        // The UN code getters feed unCountryCode, unCountryCode3 and unCountryNr3; lastModified is
        // turned into epoch milliseconds through toInstant(), so neither the entity nor its
        // lastModified may be null.
        return new Country()
                .unCountryCode(entity.getUNCountryCode())
                .refCodeOld(entity.getRefCodeOld())
                .unCountryCode3(entity.getUNCountryCode3())
                .unCountryNr3(entity.getUNCountryNr3())
                .cbsCode(entity.getCbsCode())
                .lloydsFlagCode(entity.getLloydsFlagCode())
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

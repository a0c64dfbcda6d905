/*
 * Translates the personal entity hull code to the API hull code by a linear scan over constants
 * that pair the two enums by the same name.
 */
package nl.raldarel.bics2.refdata.restservice.mapper;

import nl.raldarel.bics2.referencedata.api.model.EHullCode;

/**
 * Pairs each hull code of the entities with the hull code of the reference data API.
 */
public enum EHullCodeMapper {
    IMO(nl.raldarel.bics2.common.entity.personal.EHullCode.IMO, EHullCode.IMO),
    ENI(nl.raldarel.bics2.common.entity.personal.EHullCode.ENI, EHullCode.ENI),
    NOS(nl.raldarel.bics2.common.entity.personal.EHullCode.NOS, EHullCode.NOS);

    private final nl.raldarel.bics2.common.entity.personal.EHullCode entityCode;
    private final EHullCode apiCode;

    EHullCodeMapper(nl.raldarel.bics2.common.entity.personal.EHullCode entityCode, EHullCode apiCode) {
        this.entityCode = entityCode;
        this.apiCode = apiCode;
    }

    /**
     * @return the API code of the entity code, null for null
     */
    public static EHullCode fromEntity(nl.raldarel.bics2.common.entity.personal.EHullCode entityCode) {
        for (EHullCodeMapper mapper : values()) {
            // Enum constants are singletons, so == suffices; a null code or one without a pairing
            // matches nothing and yields null.
            if (mapper.entityCode == entityCode) {
                return mapper.apiCode;
            }
        }
        return null;
    }
}

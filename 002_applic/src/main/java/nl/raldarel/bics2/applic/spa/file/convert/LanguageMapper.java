/*
 * Translates between the entity and API language enums, mapping DE, EN, FR and NL by constant name
 * in each direction.
 */
package nl.raldarel.bics2.applic.spa.file.convert;

import nl.raldarel.bics2.api.model.ELanguage;

public final class LanguageMapper {
    private LanguageMapper() {
    }

    public static ELanguage toApi(nl.raldarel.bics2.common.entity.ELanguage language) {
        // Any other constant throws IllegalArgumentException. A null language throws
        // NullPointerException at the switch before any case is tested.
        switch (language) {
            case DE: return ELanguage.DE;
            case EN: return ELanguage.EN;
            case FR: return ELanguage.FR;
            case NL: return ELanguage.NL;
            default: throw new IllegalArgumentException("Unknown language: " + language);
        }
    }

    /**
     * Inverse of toApi: mapping a supported language there and back returns the same constant.
     */
    public static nl.raldarel.bics2.common.entity.ELanguage toEntity(ELanguage language) {
        switch (language) {
            case DE: return nl.raldarel.bics2.common.entity.ELanguage.DE;
            case EN: return nl.raldarel.bics2.common.entity.ELanguage.EN;
            case FR: return nl.raldarel.bics2.common.entity.ELanguage.FR;
            case NL: return nl.raldarel.bics2.common.entity.ELanguage.NL;
            default: throw new IllegalArgumentException("Unknown language: " + language);
        }
    }
}

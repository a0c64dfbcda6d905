/*
 * Converts a domain entity into the API IdObject. A formatter chosen by the entity's runtime class
 * supplies an internal id object, and its id, name and erased flag are copied together with the
 * requested language.
 */
package nl.raldarel.bics2.applic.spa.file.common;

import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.IdObject;
import nl.raldarel.bics2.applic.spa.referencedata.SpaReferenceObjectFormatter;
import nl.raldarel.bics2.common.entity.DomainEntity;

public final class IdObjectUtil {
    private IdObjectUtil() {    
    }

    public static IdObject createIdObject(DomainEntity entity, ELanguage language) {
        // A null entity returns null, so optional references such as an unset address map to an
        // absent field without a check at each call site.
        if (entity == null) {
            return null;
        }
        nl.raldarel.bics2.applic.spa.referencedata.IdObject idObject = SpaReferenceObjectFormatter.getFormatter(entity.getClass()).getIdObject(entity, language);
        return toApi(language, idObject);
    }

    private static IdObject toApi(ELanguage language, nl.raldarel.bics2.applic.spa.referencedata.IdObject idObject) {
        return new IdObject()
                .id(idObject.getId())
                .language(language)
                .name(idObject.getName())
                .erased(idObject.isErased());
    }
}

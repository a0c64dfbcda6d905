/*
 * One implementation per reference type, picked through ERefTypeXmlMapper, builds that type's
 * entity from a web service record.
 */
package nl.raldarel.bics2.refdata.importer.xml;

import nl.enavigation.reftool.refws.RefdataReturnType;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;

/**
 * Converts the record of one reference type in a web service answer into its entity.
 *
 * @param <T> the entity type
 */
public interface IConverter<T extends ReferenceEntity> {

    T convert(RefdataReturnType returnType);
}

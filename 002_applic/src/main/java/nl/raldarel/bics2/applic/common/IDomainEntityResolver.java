/*
 * Looks up reference or personal entities of a given class by domain key; there are cached and
 * uncached implementations.
 */
package nl.raldarel.bics2.applic.common;

import nl.raldarel.bics2.common.entity.personal.PersonalEntity;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;

public interface IDomainEntityResolver {

    <R extends ReferenceEntity> R findReferenceEntityByDomainKey(Class<R> type, String domainKey);

    <P extends PersonalEntity> P findPersonalEntityByDomainKey(Class<P> type, String domainKey);

}

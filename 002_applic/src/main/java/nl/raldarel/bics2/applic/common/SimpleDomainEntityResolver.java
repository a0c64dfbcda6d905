/*
 * Resolves entities by domain key by passing each call straight to the reference or personal query
 * service it was given. It does no caching, so every lookup queries the service again. Apart from
 * that it takes the same constructor arguments as CachingDomainEntityResolver.
 */
package nl.raldarel.bics2.applic.common;

import nl.raldarel.bics2.common.access.reference.IPersonalQueryService;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.entity.personal.PersonalEntity;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;

public final class SimpleDomainEntityResolver implements IDomainEntityResolver {

    private final IReferenceQueryService   referenceQueryService;
    private final IPersonalQueryService personalQueryService;

    /**
     * There is no injection annotation here, so callers construct it themselves with the query
     * services.
     */
    public SimpleDomainEntityResolver(IReferenceQueryService referenceQueryService, IPersonalQueryService personalQueryService){
        this.referenceQueryService = referenceQueryService;
        this.personalQueryService = personalQueryService;
    }

    @Override
    public <R extends ReferenceEntity> R findReferenceEntityByDomainKey(Class<R> type, String domainKey) {
        return referenceQueryService.findByDomainKey(type, domainKey);
    }

    @Override
    public <P extends PersonalEntity> P findPersonalEntityByDomainKey(Class<P> type, String domainKey) {
        return personalQueryService.findByDomainKey(type, domainKey);
    }

}

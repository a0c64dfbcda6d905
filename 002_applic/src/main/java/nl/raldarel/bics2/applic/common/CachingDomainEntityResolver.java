/*
 * Resolves reference and personal entities by domain key. It checks its own DomainEntityCache
 * first and queries the matching service only on a miss, remembering any entity found. The cache
 * belongs to the instance, so entries last as long as the resolver does.
 */
package nl.raldarel.bics2.applic.common;

import jakarta.inject.Inject;

import nl.raldarel.bics2.common.access.reference.IPersonalQueryService;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.entity.personal.PersonalEntity;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;

public final class CachingDomainEntityResolver implements IDomainEntityResolver {

    private final IReferenceQueryService   referenceQueryService;
    private final IPersonalQueryService personalQueryService;

    private final DomainEntityCache cache = new DomainEntityCache();

    @Inject
    public CachingDomainEntityResolver(IReferenceQueryService referenceQueryService, IPersonalQueryService personalQueryService){
        this.referenceQueryService = referenceQueryService;
        this.personalQueryService = personalQueryService;
    }

    @Override
    public <R extends ReferenceEntity> R findReferenceEntityByDomainKey(Class<R> type, String domainKey) {
        // The lookup uses the requested class, while put stores under the entity's runtime class,
        // so a hit needs the two to be the same class.
        R entity = cache.get(domainKey, type);

        if (entity != null) {
            return entity;
        }

        // A null result is not cached, so repeated lookups of an absent key query the service each
        // time.
        return cacheIfPresent(referenceQueryService.findByDomainKey(type, domainKey));
    }

    @Override
    public <P extends PersonalEntity> P findPersonalEntityByDomainKey(Class<P> type, String domainKey) {
        P entity = cache.get(domainKey, type);

        if (entity != null) {
            return entity;
        }

        return cacheIfPresent(personalQueryService.findByDomainKey(type, domainKey));
    }

    private <T extends DomainEntity> T cacheIfPresent(T entity) {
        if (entity != null) {
            cache.put(entity);
        }

        return entity;
    }

}

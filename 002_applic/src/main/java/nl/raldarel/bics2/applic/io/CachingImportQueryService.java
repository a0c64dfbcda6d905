package nl.raldarel.bics2.applic.io;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.Iterables;

import java.util.Collection;
import java.util.Objects;

import nl.raldarel.bics2.applic.common.DomainEntityCache;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.entity.refdata.ContainerType;
import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.DangerousGoodMatch;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.NonDangerousGood;
import nl.raldarel.bics2.common.entity.refdata.PackingType;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.refdata.VesselType;
import nl.raldarel.bics2.conecalc.reference.EVesselType;

/**
 * Caches records that will be used with an import.
 */
public final class CachingImportQueryService implements IImportQueryService {

    private final IReferenceQueryService referenceQueryService;

    /**
     * Cache for single-key lookups, queried by the lookup string and the entity class.
     */
    private final DomainEntityCache cache = new DomainEntityCache();

    /**
     * A separate cache, because a dangerous good lookup depends on both the match and the vessel
     * type.
     */
    private final Cache<DangerousGoodKey, DangerousGood> dangerousGoods;

    /**
     * Creates a caching import query service.
     * @param referenceQueryService The query service to use when retrieving
     * records from the {@link IReferenceQueryService}.
     */
    public CachingImportQueryService(IReferenceQueryService referenceQueryService) {
        this.referenceQueryService = referenceQueryService;
        // Built with no size or expiry limits, so entries live as long as this instance.
        dangerousGoods = CacheBuilder.newBuilder().build();
    }

    @Override
    public DangerousGood findDangerousGoodMatch(DangerousGoodMatch match, EVesselType vesselType) {
        DangerousGoodKey key = new DangerousGoodKey(match, vesselType);
        DangerousGood entity = dangerousGoods.getIfPresent(key);
        // Null is never cached, so a lookup that found nothing reaches the reference service again
        // on every call.
        if (entity != null) {
            return entity;
        }
        // The reference service returns every match; the vessel type only picks one of them, which
        // is why it is part of the key.
        entity = selectFirstByVesselType(referenceQueryService.findDangerousGoodMatch(match), vesselType);
        if (entity != null) {
            dangerousGoods.put(key, entity);
        }
        return entity;
    }

    @Override
    public NonDangerousGood findNonDangerousGoodByHSCodeUsingFallback(String hsCode) {
        // A lookup that finds nothing is not cached and is repeated on every call with the same
        // code.
        NonDangerousGood entity = cache.get(hsCode, NonDangerousGood.class);
        if (entity != null) {
            return entity;
        }
        return cacheIfPresent(referenceQueryService.findNonDangerousGoodByHSCodeUsingFallback(hsCode));
    }

    @Override
    public Location findLocationBySrsCodeUsingFallback(String srsCode) {
        Location entity = cache.get(srsCode, Location.class);
        if (entity != null) {
            return entity;
        }
        return cacheIfPresent(referenceQueryService.findLocationBySrsCodeUsingFallback(srsCode));
    }

    @Override
    public VesselType findVesselTypeByUNRec28(String unRec28) {
        VesselType entity = cache.get(unRec28, VesselType.class);
        if (entity != null) {
            return entity;
        }
        return cacheIfPresent(referenceQueryService.findVesselTypeByUNRec28(unRec28));
    }

    @Override
    public ContainerType findContainerTypeByIdUsingFallback(String containerTypeId) {
        ContainerType entity = cache.get(containerTypeId, ContainerType.class);
        if (entity != null) {
            return entity;
        }
        return cacheIfPresent(referenceQueryService.findContainerTypeByIdUsingFallback(containerTypeId));
    }

    @Override
    public PackingType findPackingTypeById(String packingTypeId) {
        PackingType entity = cache.get(packingTypeId, PackingType.class);
        if (entity != null) {
            return entity;
        }
        return cacheIfPresent(referenceQueryService.findPackingTypeById(packingTypeId));
    }

    @Override
    public Country findCountryByCode(String countryCode) {
        Country entity = cache.get(countryCode, Country.class);
        if (entity != null) {
            return entity;
        }
        return cacheIfPresent(referenceQueryService.findCountryByCode(countryCode));
    }

    @Override
    public ReportingPoint findReportingPointByTrafficCenter(String trafficCenterId) {
        ReportingPoint entity = cache.get(trafficCenterId, ReportingPoint.class);
        if (entity != null) {
            return entity;
        }
        return cacheIfPresent(referenceQueryService.findReportingPointByTrafficCenter(trafficCenterId));
    }

    /**
     * Stores the entity into the cache if it is not null. If the entity is null,
     * it is not cached.
     * @param <R> The type of the entity to store. Must be a {@link ReferenceEntity}.
     * @param entity The entity to store into the cache.
     * @return The entity that was provided into the method.
     */
    private <R extends ReferenceEntity> R cacheIfPresent(R entity) {
        // Nulls are never stored, so a miss is never remembered.
        if (entity != null) {
            cache.put(entity);
        }
        return entity;
    }

    /**
     * Finds the first Dangerous Good that has a vessel type that matches from
     * the list provided. If none of the dangerous good entities match, the first
     * one from the list is returned. If the list is empty, null is returned.
     * @param matches Is a list of dangerous good entities within which the one
     * needs to be found that matches the vesselType specified.
     * @param vesselType The vesselType used to find a dangerous good for
     * @return {@link DangerousGood} that matches the specified vesselType if any
     * will be returned. Otherwise, the first one matching or null is returned.
     */
    private static DangerousGood selectFirstByVesselType(Collection<DangerousGood> matches, EVesselType vesselType) {
        // The first applicable good in iteration order wins, so the order of matches matters.
        for (DangerousGood good : matches) {
            if (good.isApplicableFor(vesselType)) {
                return good;
            }
        }
        // No applicable good gives the first match; an empty collection gives null.
        return Iterables.getFirst(matches, null);
    }

    /**
     * Value key for the dangerous goods cache. Either field may be null; Objects.hash and
     * Objects.equals handle that.
     */
    private static final class DangerousGoodKey {

        private final DangerousGoodMatch match;

        private final EVesselType vesselType;

        DangerousGoodKey(DangerousGoodMatch match, EVesselType vesselType) {
            this.match = match;
            this.vesselType = vesselType;
        }

        @Override
        public int hashCode() {
            // Must use the same fields as equals, or cache lookups miss.
            return Objects.hash(match, vesselType);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof DangerousGoodKey other)) {
                return false;
            }
            return Objects.equals(match, other.match) && Objects.equals(vesselType, other.vesselType);
        }

    }

}

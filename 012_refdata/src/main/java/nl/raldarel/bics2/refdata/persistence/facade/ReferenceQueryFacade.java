/*
 * Answers lookups of reference records by domain key. Plain lookups go through a map from entity
 * class to DAO, and special queries go to dedicated DAOs built on the same data transaction.
 * Container type and location lookups fall back by shortening the code to a group prefix and
 * retrying. HS codes fall back by dropping one trailing character at a time until a record
 * matches. Reporting points of a location prefix are found in two steps: first the links, then the
 * points named by their traffic center ids.
 */
package nl.raldarel.bics2.refdata.persistence.facade;

import java.util.Collection;
import java.util.List;

import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.entity.refdata.ContainerType;
import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.DangerousGoodMatch;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.LocationReportingPointLink;
import nl.raldarel.bics2.common.entity.refdata.NonDangerousGood;
import nl.raldarel.bics2.common.entity.refdata.PackingType;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.refdata.VesselType;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.refdata.persistence.RefTypeDaoMap;
import nl.raldarel.bics2.refdata.persistence.access.IReferenceQueryFacade;
import nl.raldarel.bics2.refdata.persistence.dao.DangerousGoodDao;
import nl.raldarel.bics2.refdata.persistence.dao.LocationDao;
import nl.raldarel.bics2.refdata.persistence.dao.LocationReportingPointLinkDao;
import nl.raldarel.bics2.refdata.persistence.dao.ReportingPointDao;
import nl.raldarel.bics2.refdata.persistence.dao.VesselTypeDao;
import nl.technolution.core.UnsafeCast;

/**
 * Implementation of {@link IReferenceQueryFacade}. Only current records are found: not erased and not pending.
 */
public final class ReferenceQueryFacade implements IReferenceQueryFacade {

    /** The country code and UN/LOCODE that start an SRS code, e.g. "NLRTM". */
    private static final int LOCODE_LENGTH = 5;
    /** The size and type group of a container type code, e.g. "22G" of "22G1". */
    private static final int CONTAINER_GROUP_LENGTH = 3;

    /**
     * Resolves an entity class to its generic DAO; every plain domain key lookup goes through it.
     */
    private final RefTypeDaoMap daoMap;
    private final DangerousGoodDao dangerousGoodDao;
    private final LocationDao locationDao;
    private final LocationReportingPointLinkDao locationReportingPointLinkDao;
    private final ReportingPointDao reportingPointDao;
    private final VesselTypeDao vesselTypeDao;

    /**
     * Create a new instance of ReferenceQueryFacade using a data transaction to access the database.
     */
    public ReferenceQueryFacade(IDataTx dataTx) {
        // All six DAOs are built on the transaction given here, and the facade holds no other
        // state.
        daoMap = new RefTypeDaoMap(dataTx);
        dangerousGoodDao = new DangerousGoodDao(dataTx);
        locationDao = new LocationDao(dataTx);
        locationReportingPointLinkDao = new LocationReportingPointLinkDao(dataTx);
        reportingPointDao = new ReportingPointDao(dataTx);
        vesselTypeDao = new VesselTypeDao(dataTx);
    }

    @Override
    public <T extends ReferenceEntity> T findByDomainKey(Class<T> clazz, String domainKey) {
        // Returns whatever the class's DAO finds for the key; a key that matches nothing gives
        // null, which the fallback methods below test for.
        return daoMap.fromClass(clazz).findByDomainKey(domainKey);
    }

    @Override
    public <T extends DomainEntity> List<T> findByDomainKeys(Class<T> clazz, Collection<String> domainKeys) {
        // asSubclass throws ClassCastException when clazz is not a ReferenceEntity subtype, though
        // the signature only asks for DomainEntity; the DAO's list is then handed back as List<T>
        // through UnsafeCast.
        return UnsafeCast.cast(daoMap.fromClass(clazz.asSubclass(ReferenceEntity.class)).findByDomainKeys(domainKeys));
    }

    @Override
    public Country findCountryByCode(String countryCode) {
        return findByDomainKey(Country.class, countryCode);
    }

    @Override
    public ContainerType findContainerTypeById(String containerTypeId) {
        return findByDomainKey(ContainerType.class, containerTypeId);
    }

    /**
     * The fallback is the type of the same size and type group with detail code 0, e.g. "22G0" for an unknown
     * "22G9".
     */
    @Override
    public ContainerType findContainerTypeByIdUsingFallback(String containerTypeId) {
        ContainerType containerType = findContainerTypeById(containerTypeId);
        // A code shorter than three characters, such as "22", gets no fallback and gives null.
        if (containerType == null && containerTypeId.length() >= CONTAINER_GROUP_LENGTH) {
            containerType = findContainerTypeById(containerTypeId.substring(0, CONTAINER_GROUP_LENGTH) + "0");
        }
        return containerType;
    }

    @Override
    public DangerousGood findDangerousGoodByAdnrCode(String adnCode) {
        return findByDomainKey(DangerousGood.class, adnCode);
    }

    @Override
    public List<DangerousGood> findDangerousGoodMatch(DangerousGoodMatch match) {
        // The match itself picks the catalogue: ADN matches and IMO matches use separate ordered
        // DAO queries.
        return match.isAdnMatch() ? dangerousGoodDao.findOrderedDangerousAdnGoodMatch(match)
                : dangerousGoodDao.findOrderedDangerousImoGoodMatch(match);
    }

    @Override
    public NonDangerousGood findNonDangerousGoodByHSCodeUsingFallback(String hsCode) {
        // Tries the whole code, then ever shorter prefixes, and returns the first hit: for
        // "271012" the keys tried are "271012", "27101", "2710", "271", "27", "2". An empty code
        // runs no lookup and gives null, as does a code none of whose prefixes is stored; a null
        // code throws NullPointerException.
        for (int length = hsCode.length(); length > 0; length--) {
            NonDangerousGood good = findByDomainKey(NonDangerousGood.class, hsCode.substring(0, length));
            if (good != null) {
                return good;
            }
        }
        return null;
    }

    @Override
    public Location findLocationBySrsCode(String srsCode) {
        return findByDomainKey(Location.class, srsCode);
    }

    /**
     * The fallback is the first location, by SRS code, with the same country code and UN/LOCODE.
     */
    @Override
    public Location findLocationBySrsCodeUsingFallback(String srsCode) {
        Location location = findLocationBySrsCode(srsCode);
        // As with container types, a code shorter than five characters skips the wildcard lookup
        // and gives null.
        if (location == null && srsCode.length() >= LOCODE_LENGTH) {
            // The trailing "%" lets the DAO match any stored code that starts with these five
            // characters.
            location = locationDao.findByDomainKeyUsingWildcard(srsCode.substring(0, LOCODE_LENGTH) + "%");
        }
        return location;
    }

    @Override
    public PackingType findPackingTypeById(String packingTypeId) {
        return findByDomainKey(PackingType.class, packingTypeId);
    }

    @Override
    public Provider findProviderById(String providerId) {
        return findByDomainKey(Provider.class, providerId);
    }

    @Override
    public ReportingPoint findReportingPointByTrafficCenter(String trafficCenterId) {
        return findByDomainKey(ReportingPoint.class, trafficCenterId);
    }

    @Override
    public List<ReportingPoint> findReportingPointsByProviderId(String providerId) {
        return reportingPointDao.findByProviderId(providerId);
    }

    /**
     * Uses the links whose location code is a prefix of the given code.
     */
    @Override
    public Collection<ReportingPoint> findLinkedReportingPointsForSrsPrefix(String srsPrefix) {
        // Collects the traffic center id of every link whose location code prefixes srsPrefix, one
        // id per link, duplicates included.
        List<String> trafficCenterIds = locationReportingPointLinkDao.findByPrefixMatch(srsPrefix).stream()
                .map(LocationReportingPointLink::getTrafficCenterId).toList();
        // No links means no reporting point query at all and an immutable empty list.
        return trafficCenterIds.isEmpty() ? List.of() : reportingPointDao.findByTrafficCenterIds(trafficCenterIds);
    }

    @Override
    public VesselType findVesselTypeByUNRec28(String unRec28) {
        return findByDomainKey(VesselType.class, unRec28);
    }

    @Override
    public List<VesselType> getAllConvoyTypes() {
        // Only what the DAO's active convoy query selects is returned, not every vessel type.
        return vesselTypeDao.findActiveConvoyTypes();
    }
}

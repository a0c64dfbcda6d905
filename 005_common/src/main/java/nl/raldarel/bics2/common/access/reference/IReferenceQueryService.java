/*
 * Contract for reading current reference data: generic lookups by class and domain key, plus typed
 * lookups per entity kind. Single-result methods give null on no match, so callers must check for
 * null. The UsingFallback variants widen the search instead of stopping at the exact key. List and
 * collection methods return the matches found, and the service is also an IContextProvider.
 */
package nl.raldarel.bics2.common.access.reference;

import java.util.Collection;
import java.util.List;

import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.entity.refdata.ContainerType;
import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.DangerousGoodMatch;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.NonDangerousGood;
import nl.raldarel.bics2.common.entity.refdata.PackingType;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.refdata.VesselType;
import nl.raldarel.bics2.common.web.IContextProvider;

/**
 * Lookups of current reference data. The single-result methods return null when nothing is
 * found.
 */
public interface IReferenceQueryService extends IContextProvider {

    /**
     * @param clazz the exact entity class
     * @param domainKey the domain key
     * @return the current entity, or null
     */
    <T extends ReferenceEntity> T findByDomainKey(Class<T> clazz, String domainKey);

    /**
     * @param clazz the exact entity class
     * @param domainKeys the domain keys
     * @return the current entities found
     */
    <T extends DomainEntity> List<T> findByDomainKeys(Class<T> clazz, Collection<String> domainKeys);

    /**
     * Null when no country has the code.
     */
    Country findCountryByCode(String countryCode);

    /**
     * Exact match only, null when absent; the next method adds the fallback container type.
     */
    ContainerType findContainerTypeById(String containerTypeId);

    /**
     * @return the container type, or else the fallback container type
     */
    ContainerType findContainerTypeByIdUsingFallback(String containerTypeId);

    /**
     * Null when no dangerous good has the code; findDangerousGoodMatch does ranked searching.
     */
    DangerousGood findDangerousGoodByAdnrCode(String adnCode);

    /**
     * @return the dangerous goods that match, best match first
     */
    List<DangerousGood> findDangerousGoodMatch(DangerousGoodMatch match);

    /**
     * @return the non-dangerous good of the HS code, or else of the longest shorter HS code prefix
     */
    NonDangerousGood findNonDangerousGoodByHSCodeUsingFallback(String hsCode);

    /**
     * Exact SRS code lookup, null when absent; the fallback variant also tries wildcard matches.
     */
    Location findLocationBySrsCode(String srsCode);

    /**
     * @return the location of the SRS code, or else a location matching it by wildcard
     */
    Location findLocationBySrsCodeUsingFallback(String srsCode);

    /**
     * Null when no packing type has the id.
     */
    PackingType findPackingTypeById(String packingTypeId);

    /**
     * Null when no provider has the id.
     */
    Provider findProviderById(String providerId);

    /**
     * Looks up by traffic center id; null when none matches.
     */
    ReportingPoint findReportingPointByTrafficCenter(String trafficCenterId);

    /**
     * Several reporting points can share a provider, so this returns a list.
     */
    List<ReportingPoint> findReportingPointsByProviderId(String providerId);

    /**
     * @param srsPrefix the prefix of the SRS codes of the locations
     * @return the reporting points linked to those locations
     */
    Collection<ReportingPoint> findLinkedReportingPointsForSrsPrefix(String srsPrefix);

    /**
     * Null when no vessel type has the code.
     */
    VesselType findVesselTypeByUNRec28(String unRec28);

    /**
     * @return all vessel types that are convoy types
     */
    List<VesselType> getAllConvoyTypes();
}

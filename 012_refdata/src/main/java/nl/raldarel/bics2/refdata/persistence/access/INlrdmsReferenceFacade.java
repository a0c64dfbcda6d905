/*
 * Offers read access to reference data, with one method for each of ten entity types. The same ten
 * types are registered in RefTypeDaoMap. Each getter returns nothing and instead hands the
 * entities to the IBatchProcessor the caller supplies, so the caller processes results as they
 * arrive rather than receiving a collection. A separate method reports the latest modification
 * time for each reference type, keyed by entity class.
 */
package nl.raldarel.bics2.refdata.persistence.access;

import java.time.OffsetDateTime;
import java.util.Map;

import nl.raldarel.bics2.common.entity.ErasebleEntity;
import nl.raldarel.bics2.common.entity.refdata.ContainerType;
import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.LocationReportingPointLink;
import nl.raldarel.bics2.common.entity.refdata.NonDangerousGood;
import nl.raldarel.bics2.common.entity.refdata.PackingType;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.refdata.VesselType;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao.IBatchProcessor;
import nl.raldarel.bics2.common.web.IContextProvider;

/**
 * Read-only access to reference data.
 */
public interface INlrdmsReferenceFacade extends IContextProvider {

    /**
     * The caller's processor receives the Country entities; no collection is returned.
     */
    void getCountries(IBatchProcessor<Country> batchProcessor);

    void getContainerTypes(IBatchProcessor<ContainerType> batchProcessor);

    void getDangerousGoods(IBatchProcessor<DangerousGood> batchProcessor);

    void getNonDangerousGoods(IBatchProcessor<NonDangerousGood> batchProcessor);

    void getLocations(IBatchProcessor<Location> batchProcessor);

    void getVesselTypes(IBatchProcessor<VesselType> batchProcessor);

    void getPackingTypes(IBatchProcessor<PackingType> batchProcessor);

    void getProviders(IBatchProcessor<Provider> batchProcessor);

    /**
     * Reporting points refer to providers by provider id, as set by EriReportingPointConverter.
     */
    void getReportingPoints(IBatchProcessor<ReportingPoint> batchProcessor);

    /**
     * The links join locations to reporting points and are delivered the same way as the other
     * types.
     */
    void getLocationReportingPointLinks(IBatchProcessor<LocationReportingPointLink> batchProcessor);

    /**
     * Returns a map of latest modification times of all types of reference data.
     */
    Map<Class<? extends ErasebleEntity>, OffsetDateTime> getLastModifiedEntityTimes();
}

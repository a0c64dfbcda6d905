/*
 * Gives read access to the reference data of one transaction. Each of the ten get methods passes a
 * batch processor straight to the dao of its type, with no filtering of its own.
 * getLastModifiedEntityTimes gathers the newest last-modified time for each reference type. All
 * daos, including the type-to-dao map, are built once in the constructor over the same IDataTx, so
 * every call on one instance reads through that transaction.
 */
package nl.raldarel.bics2.refdata.persistence.facade;

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.Map;

import nl.raldarel.bics2.common.entity.ErasebleEntity;
import nl.raldarel.bics2.common.entity.refdata.ContainerType;
import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.EReferenceType;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.LocationReportingPointLink;
import nl.raldarel.bics2.common.entity.refdata.NonDangerousGood;
import nl.raldarel.bics2.common.entity.refdata.PackingType;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.refdata.VesselType;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.refdata.persistence.RefTypeDaoMap;
import nl.raldarel.bics2.refdata.persistence.access.INlrdmsReferenceFacade;
import nl.raldarel.bics2.refdata.persistence.dao.ContainerTypeDao;
import nl.raldarel.bics2.refdata.persistence.dao.CountryDao;
import nl.raldarel.bics2.refdata.persistence.dao.DangerousGoodDao;
import nl.raldarel.bics2.refdata.persistence.dao.LocationDao;
import nl.raldarel.bics2.refdata.persistence.dao.LocationReportingPointLinkDao;
import nl.raldarel.bics2.refdata.persistence.dao.NonDangerousGoodDao;
import nl.raldarel.bics2.refdata.persistence.dao.PackingTypeDao;
import nl.raldarel.bics2.refdata.persistence.dao.ProviderDao;
import nl.raldarel.bics2.refdata.persistence.dao.ReferenceEntityDao;
import nl.raldarel.bics2.refdata.persistence.dao.ReportingPointDao;
import nl.raldarel.bics2.refdata.persistence.dao.VesselTypeDao;

/**
 * Implementation of {@link INlrdmsReferenceFacade}.
 */
public final class NlrdmsReferenceFacade implements INlrdmsReferenceFacade {

    /**
     * Used only by getLastModifiedEntityTimes, which looks daos up by class; the get methods use
     * the dedicated dao fields below.
     */
    private final RefTypeDaoMap refTypeDaoMap;
    private final CountryDao countryDao;
    private final ContainerTypeDao containerTypeDao;
    private final DangerousGoodDao dangerousGoodDao;
    private final NonDangerousGoodDao nonDangerousGoodDao;
    private final LocationDao locationDao;
    private final VesselTypeDao vesselTypeDao;
    private final PackingTypeDao packingTypeDao;
    private final LocationReportingPointLinkDao locationReportingPointLinkDao;
    private final ProviderDao providerDao;
    private final ReportingPointDao reportingPointDao;

    /**
     * Create a new instance of NlrdmsReferenceFacade using a data transaction to access the database.
     */
    public NlrdmsReferenceFacade(IDataTx dataTx) {
        // Every dao is created eagerly here, so the facade holds no state besides these final
        // references and stays bound to dataTx for its lifetime.
        refTypeDaoMap = new RefTypeDaoMap(dataTx);
        countryDao = new CountryDao(dataTx);
        containerTypeDao = new ContainerTypeDao(dataTx);
        dangerousGoodDao = new DangerousGoodDao(dataTx);
        nonDangerousGoodDao = new NonDangerousGoodDao(dataTx);
        locationDao = new LocationDao(dataTx);
        vesselTypeDao = new VesselTypeDao(dataTx);
        packingTypeDao = new PackingTypeDao(dataTx);
        locationReportingPointLinkDao = new LocationReportingPointLinkDao(dataTx);
        providerDao = new ProviderDao(dataTx);
        reportingPointDao = new ReportingPointDao(dataTx);
    }

    @Override
    public void getCountries(AbstractDao.IBatchProcessor<Country> processor) {
        // How records are split into batches, and how often processor is called, is decided by
        // getAllBatched and not by this facade; the same holds for the other get methods.
        countryDao.getAllBatched(processor);
    }

    @Override
    public void getContainerTypes(AbstractDao.IBatchProcessor<ContainerType> processor) {
        containerTypeDao.getAllBatched(processor);
    }

    @Override
    public void getDangerousGoods(AbstractDao.IBatchProcessor<DangerousGood> processor) {
        dangerousGoodDao.getAllBatched(processor);
    }

    @Override
    public void getNonDangerousGoods(AbstractDao.IBatchProcessor<NonDangerousGood> processor) {
        nonDangerousGoodDao.getAllBatched(processor);
    }

    @Override
    public void getLocations(AbstractDao.IBatchProcessor<Location> processor) {
        locationDao.getAllBatched(processor);
    }

    @Override
    public void getVesselTypes(AbstractDao.IBatchProcessor<VesselType> processor) {
        vesselTypeDao.getAllBatched(processor);
    }

    @Override
    public void getPackingTypes(AbstractDao.IBatchProcessor<PackingType> processor) {
        packingTypeDao.getAllBatched(processor);
    }

    @Override
    public void getProviders(AbstractDao.IBatchProcessor<Provider> processor) {
        providerDao.getAllBatched(processor);
    }

    @Override
    public void getReportingPoints(AbstractDao.IBatchProcessor<ReportingPoint> processor) {
        reportingPointDao.getAllBatched(processor);
    }

    @Override
    public void getLocationReportingPointLinks(AbstractDao.IBatchProcessor<LocationReportingPointLink> processor) {
        // Like the other getters, this only delegates; the links are read through their own dao
        // and not through refTypeDaoMap.
        locationReportingPointLinkDao.getAllBatched(processor);
    }

    @Override
    public Map<Class<? extends ErasebleEntity>, OffsetDateTime> getLastModifiedEntityTimes() {
        // Types whose dao reports no time are left out, so the map can hold fewer entries than
        // EReferenceType.values(), or none.
        Map<Class<? extends ErasebleEntity>, OffsetDateTime> result = new HashMap<>();
        for (EReferenceType type : EReferenceType.values()) {
            // getMappedClass supplies both the lookup key for the dao and the key in the result,
            // so two types with the same mapped class would share one entry, with the later one
            // overwriting the earlier.
            ReferenceEntityDao<? extends ReferenceEntity> dao = refTypeDaoMap.fromClass(type.getMappedClass());

            OffsetDateTime maxLastModified = dao.getMaxLastModifiedCurrent();
            // For example, if one type's dao reports a time t and another type's dao reports null,
            // the result holds a single entry, mapping the first type's class to t.
            if (maxLastModified != null) {
                result.put(type.getMappedClass(), maxLastModified);
            }
        }
        // A new HashMap is built on each call, so callers may change it without affecting the
        // facade.
        return result;
    }
}

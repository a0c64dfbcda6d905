/*
 * Maps each reference entity class to its DAO, and all ten DAOs are built on the single IDataTx
 * passed to the constructor. Callers find a DAO either by entity class or by EReferenceType, which
 * is first turned into its mapped class. The map is filled once in the constructor and only read
 * afterwards.
 */
package nl.raldarel.bics2.refdata.persistence;

import java.util.HashMap;
import java.util.Map;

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
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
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

public final class RefTypeDaoMap {

    /**
     * The key and value types are tied together only through put, not by the map's declared type.
     */
    private final Map<Class<? extends ReferenceEntity>, ReferenceEntityDao<? extends ReferenceEntity>> map = new HashMap<>();

    /**
     * Adding a reference type requires registering its class here. Until then, both lookups return
     * null for that type.
     */
    public RefTypeDaoMap(IDataTx dataTx) {
        put(ContainerType.class, new ContainerTypeDao(dataTx));
        put(Country.class, new CountryDao(dataTx));
        put(DangerousGood.class, new DangerousGoodDao(dataTx));
        put(Location.class, new LocationDao(dataTx));
        put(NonDangerousGood.class, new NonDangerousGoodDao(dataTx));
        put(PackingType.class, new PackingTypeDao(dataTx));
        put(VesselType.class, new VesselTypeDao(dataTx));
        put(Provider.class, new ProviderDao(dataTx));
        put(ReportingPoint.class, new ReportingPointDao(dataTx));
        put(LocationReportingPointLink.class, new LocationReportingPointLinkDao(dataTx));
    }

    /**
     * Because entityClass and dao share T, each entry pairs a class with a DAO of that same class.
     */
    private <T extends ReferenceEntity> void put(Class<T> entityClass, ReferenceEntityDao<T> dao) {
        map.put(entityClass, dao);
    }

    /**
     * The enum is resolved through getMappedClass and then looked up. The result is null when that
     * class has no entry, and the DAO's element type stays a wildcard.
     */
    public ReferenceEntityDao<? extends ReferenceEntity> fromERefType(EReferenceType referenceType) {
        return map.get(referenceType.getMappedClass());
    }

    /**
     * For example, fromClass(Country.class) returns the CountryDao created in the constructor. The
     * unchecked cast holds because put pairs every key with a DAO of its own class, and an
     * unregistered class gives null.
     */
    public <T extends ReferenceEntity> ReferenceEntityDao<T> fromClass(Class<T> entityClass) {
        return (ReferenceEntityDao<T>) map.get(entityClass);
    }
}

/*
 * Provides read-only lookups of hulls and addresses. Each lookup delegates to AddressDao, HullDao
 * or, for class-based queries, the PersonalTypeDaoMap, all built over one IDataTx in the
 * constructor. The facade adds no copying or filtering of its own to what the daos return.
 */
package nl.raldarel.bics2.refdata.persistence.facade;

import java.time.OffsetDateTime;
import java.util.Collection;
import java.util.List;

import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.personal.HullUid;
import nl.raldarel.bics2.common.entity.personal.PersonalEntity;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.refdata.persistence.PersonalTypeDaoMap;
import nl.raldarel.bics2.refdata.persistence.access.IPersonalQueryFacade;
import nl.raldarel.bics2.refdata.persistence.dao.AddressDao;
import nl.raldarel.bics2.refdata.persistence.dao.HullDao;
import nl.raldarel.bics2.refdata.persistence.dao.PersonalEntityDao;
import nl.technolution.core.UnsafeCast;

/**
 * Facade to query personal data (Hull and Address).
 */
public final class PersonalQueryFacade implements IPersonalQueryFacade {

    private final AddressDao addressDao;
    private final HullDao hullDao;
    private final PersonalTypeDaoMap daoMap;

    /**
     * Create a new instance of PersonalQueryFacade using a data transaction to access the database
     */
    public PersonalQueryFacade(IDataTx dataTx) {
        addressDao = new AddressDao(dataTx);
        hullDao = new HullDao(dataTx);
        daoMap = new PersonalTypeDaoMap(dataTx);
    }

    @Override
    public Address findAddressByDomainKey(String addressKey) {
        return addressDao.findByDomainKey(addressKey);
    }

    @Override
    public Address findAddressByIdentification(String identification) {
        return addressDao.findByIdentification(identification);
    }

    @Override
    public Hull findHullByUid(HullUid hullUid) {
        // For an unknown uid only the name is used; otherwise only the code and idNr are used, so
        // the name of a known uid plays no part in the search.
        if (hullUid.isUnknown()) {
            return hullDao.findHullByName(hullUid.getName());
        }
        return hullDao.findHullByIdCode(hullUid.getCode(), hullUid.getIdNr());

    }

    @Override
    public Hull findHullByDomainKey(String hullKey) {
        return hullDao.findByDomainKey(hullKey);
    }

    @Override
    public List<Hull> getAllHulls() {
        // getAllHulls returns the whole list at once, while getHulls below passes the hulls to
        // processor in batches.
        return hullDao.getAll();
    }

    @Override
    public void getHulls(AbstractDao.IBatchProcessor<Hull> processor) {
        hullDao.getAllBatched(processor);
    }

    @Override
    public OffsetDateTime getLastModifiedHullTime() {
        return hullDao.getMaxLastModifiedHulls();
    }

    @Override
    public List<Address> getAllAddresses() {
        return addressDao.getAll();
    }

    @Override
    public <T extends DomainEntity> List<T> findByDomainKeys(Class<T> entityClass, Collection<String> domainKeys) {
            // asSubclass throws ClassCastException when entityClass is not a PersonalEntity
            // subclass, even though the signature accepts any DomainEntity; the cast of the list
            // is unchecked.
            return UnsafeCast.cast(
                    daoMap.fromClass(entityClass.asSubclass(PersonalEntity.class)).findByDomainKeys(domainKeys));
    }

    @Override
    public <T extends PersonalEntity> T findByDomainKey(Class<T> entityClass, String domainKey) {
        // Here the type bound already restricts entityClass to PersonalEntity types, so no
        // asSubclass is needed; the cast of the dao is unchecked.
        PersonalEntityDao<T> dao = UnsafeCast.cast(daoMap.fromClass(entityClass));
        return dao.findByDomainKey(domainKey);
    }

    @Override
    public Address getSenderAddress() {
        // This is the same dao query that PersonalDataFacade uses for its sender-address rules.
        return addressDao.getSenderAddress();
    }
}

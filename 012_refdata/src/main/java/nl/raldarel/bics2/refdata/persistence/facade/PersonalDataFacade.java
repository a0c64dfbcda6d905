/*
 * Writes personal data, hulls and addresses, after checking rules that span records. Hull id codes
 * and address identifications must be unique. A second sender address is refused, and the current
 * sender address cannot be deleted or lose its HOME_ACCOUNT purpose. Saves go through the shared
 * save helper, which inserts when the domain key is null and otherwise updates the stored record.
 * refreshPersonalData rewrites every address and then every hull through a ReferenceDataRefresher,
 * whose accessor finds current records in the reference or personal dao maps.
 */
package nl.raldarel.bics2.refdata.persistence.facade;

import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.reference.ERdsError;
import nl.raldarel.bics2.common.access.reference.ReferenceDataRefresher;
import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.EAddressPurpose;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.personal.PersonalEntity;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.refdata.persistence.HullValidator;
import nl.raldarel.bics2.refdata.persistence.PersonalTypeDaoMap;
import nl.raldarel.bics2.refdata.persistence.RefTypeDaoMap;
import nl.raldarel.bics2.refdata.persistence.access.IPersonalDataFacade;
import nl.raldarel.bics2.refdata.persistence.dao.AddressDao;
import nl.raldarel.bics2.refdata.persistence.dao.HullDao;
import nl.raldarel.bics2.refdata.persistence.dao.PersonalEntityDao;
import nl.raldarel.bics2.refdata.persistence.dao.ReferenceEntityDao;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * A facade for managing personal data.
 */
public final class PersonalDataFacade implements IPersonalDataFacade {

    private static final Logger LOG = Log.getLogger();

    private final AddressDao addressDao;
    private final HullDao hullDao;

    private final RefTypeDaoMap refTypeDaoMap;
    private final PersonalTypeDaoMap personalTypeDaoMap;

    /**
     * Create a new instance of PersonalDataFacade using a data transaction to access the database.
     */
    public PersonalDataFacade(IDataTx dataTx) {
        addressDao = new AddressDao(dataTx);
        hullDao = new HullDao(dataTx);
        refTypeDaoMap = new RefTypeDaoMap(dataTx);
        personalTypeDaoMap = new PersonalTypeDaoMap(dataTx);
    }

    
    /**
     * Insert or update the passed {@link Hull}.
     *
     * @param hull The hull
     * @return The inserted or updated hull
     * @throws ValidationException if another hull with the same id code already exists or the hull is invalid
     */
    @Override
    public Hull saveHull(Hull hull) throws ValidationException {
        Hull existingHull = hullDao.findHullByIdCode(hull.getCodeList(), hull.getIdentification());
        // A new hull has a null domain key, so any stored hull with the same code list and
        // identification makes it a duplicate. An already stored hull may keep its own id code.
        if (existingHull != null && !existingHull.getDomainKey().equals(hull.getDomainKey())) {
            // another hull with same id code exists
            throw new ValidationException(ERdsError.DUPLICATE_HULL_UID);
        }

        // Validation runs after the duplicate check, so a duplicate is reported as
        // DUPLICATE_HULL_UID even when the hull is also invalid.
        HullValidator.validate(hull);
        return save(hullDao, hull);
    }

    @Override
    public void deleteHull(Hull hull) {
        hullDao.delete(hull);
    }


    @Override
    public Address saveAddress(Address address) throws ValidationException {
        Address existingAddress = addressDao.findByIdentification(address.getIdentification());

        // The sender rules are checked before the identification check, so an address that breaks
        // both gets the sender error.
        validateForSenderAddress(address);

        if (existingAddress == null || existingAddress.getDomainKey().equals(address.getDomainKey())) {
            return save(addressDao, address);
        }
        throw new ValidationException(ERdsError.DUPLICATE_ADDRESS_ID);
    }

    
    private void validateForSenderAddress(Address address) throws ValidationException {
        Address senderAddress = addressDao.getSenderAddress();
        // For example, with a stored sender S, a new address (null key) or any other address
        // carrying HOME_ACCOUNT is refused, while S itself may keep that purpose; when no sender
        // is stored, neither branch applies.
        if (address.getPurposes().contains(EAddressPurpose.HOME_ACCOUNT) && senderAddress != null && !senderAddress.getDomainKey().equals(address.getDomainKey()) ) {
            throw new ValidationException(ERdsError.SENDER_ADDRESS_ALREADY_EXISTS);
        } else if (senderAddress != null && senderAddress.getDomainKey().equals(address.getDomainKey()) && !address.getPurposes().contains(EAddressPurpose.HOME_ACCOUNT) ) {
            throw new ValidationException(ERdsError.AT_LEAST_ONE_SENDER_ADDRESS_NEEDED);
        }
    }
    
    /**
     * Returns the passed entity in every case, including when nothing was written.
     */
    private static <T extends PersonalEntity> T save(PersonalEntityDao<T> dao, T entity) {
        if (entity.getDomainKey() == null) {
            dao.save(entity);
        } else {
            T current = dao.findByDomainKey(entity.getDomainKey());
            if (current != null) {
                dao.update(entity, current);
            } else {
                // A non-null key with no stored record is not inserted; this warning is the only
                // trace of it.
                LOG.warn("No current {} available for domain key {}", entity.getClass().getSimpleName(), entity.getDomainKey());
            }
        }
        return entity;
    }
    
    @Override
    public void deleteAddress(Address address) throws ValidationException {
        Address senderAddress = addressDao.getSenderAddress();
        // The stored sender address cannot be deleted, while any other address, and every hull in
        // deleteHull, is deleted without checks.
        if (senderAddress != null && senderAddress.getDomainKey().equals(address.getDomainKey())) {
            throw new ValidationException(ERdsError.AT_LEAST_ONE_SENDER_ADDRESS_NEEDED);
        }
        addressDao.delete(address);
    }

    @Override
    public void refreshPersonalData() {
        LOG.info("Refreshing personal reference data");
        // Addresses are refreshed before hulls, and each refresh builds its own
        // ReferenceDataRefresher.
        refreshAddresses();
        refreshHulls();
    }

    private void refreshHulls() {
        ReferenceDataRefresher helper = new ReferenceDataRefresher(createCurrentRecordAccessor());
        for (Hull hull : hullDao.getAll()) {
            // A copy is refreshed while the loaded hull stays unchanged, so update receives both
            // the new values and the record they replace.
            Hull newHull = new Hull(false, hull.getLastModified());
            newHull.copyFrom(hull);
            helper.refresh(newHull);
            hullDao.update(newHull, hull);
        }
    }
    
    private void refreshAddresses() {
        ReferenceDataRefresher helper = new ReferenceDataRefresher(createCurrentRecordAccessor());
        for (Address address : addressDao.getAll()) {
            Address newAddress = new Address(false, address.getLastModified());
            newAddress.copyFrom(address);
            helper.refresh(newAddress);
            // Every address is updated, whether or not refresh changed anything in the copy.
            addressDao.update(newAddress, address);
        }
    }
    
    private ReferenceDataRefresher.ICurrentRecordAccessor createCurrentRecordAccessor() {
        return new ReferenceDataRefresher.ICurrentRecordAccessor() {
            @Override
            public <T extends DomainEntity> T findCurrentRecord(Class<T> targetType, String domainKey) {

                // Lookups are dispatched by type: reference entities go through refTypeDaoMap and
                // personal ones through personalTypeDaoMap, with an unchecked cast of the result
                // to T. Any other DomainEntity type raises IllegalStateException.
                if (ReferenceEntity.class.isAssignableFrom(targetType)) {
                    ReferenceEntityDao<?> dao = refTypeDaoMap.fromClass(targetType.asSubclass(ReferenceEntity.class));
                    return (T) dao.findByDomainKey(domainKey);
                } else if(PersonalEntity.class.isAssignableFrom(targetType)) {
                    PersonalEntityDao<?> dao = personalTypeDaoMap.fromClass(targetType.asSubclass((PersonalEntity.class)));
                    return (T) dao.findByDomainKey(domainKey);
                } else {
                    throw new IllegalStateException("Domain entity not a reference nor a personal entity.");
                }
            }
        };
    }
}

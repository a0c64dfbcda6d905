package nl.raldarel.bics2.common.access.reference;

import java.time.OffsetDateTime;
import java.util.Collection;
import java.util.List;

import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.personal.HullUid;
import nl.raldarel.bics2.common.entity.personal.PersonalEntity;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.web.IContextProvider;

/**
 * Lookups of addresses and hulls. The single-result find methods return the current version, or
 * null if there is none. getHulls hands hulls to a batch processor instead of returning one list.
 * findByDomainKey and findByDomainKeys need the exact entity class, not a superclass.
 */
public interface IPersonalQueryService extends IContextProvider
{
   /**
    * Tries to find the current version of an address with the given record ID.
    * 
    * @param recordId The record ID.
    * @return The current version of the Address, or <code>null</code>.
    */
   Address findAddressByDomainKey(String recordId);

   /**
    * Tries to find the current version of an address with the given identification.
    * 
    * @param identification The identification code.
    * @return The current version of the Address, or <code>null</code>.
    */
   Address findAddressByIdentification(String identification);

   /**
    * Tries to find the current version of a hull with the given vessel UID.
    * 
    * @param vesselUid The vessel UID.
    * @return The current version of the Hull, or <code>null</code>.
    */
   Hull findHullByUid(HullUid vesselUid);

   /**
    * Tries to find the current version of a hull with the given record ID.
    * 
    * @param recordId The record ID.
    * @return The current version of the Hull, or <code>null</code>.
    */
   Hull findHullByDomainKey(String recordId);

   /**
    * Returns all the hulls.
    * 
    * @return The list of hulls.
    */
   List<Hull> getAllHulls();

   /**
    * Returns all the addresses.
    * 
    * @return The list of addresses.
    */
   List<Address> getAllAddresses();

   /**
    * Finds a PersonalEntity by a domain key.
    * 
    * @param <T> Any subclass of PersonalEntity.
    * @param clazz The class of the exact type. Not a superclass.
    * @param domainKey The domain key.
    * @return The entity found.
    */
   <T extends PersonalEntity> T findByDomainKey(Class<T> clazz, String domainKey);

   /**
    * Finds a list of Personal entities by domain keys.
    * 
    * @param clazz The class of the exact type (not a superclass of this)
    * @param keys The domain keys.
    * @return The entities found.
    */
   <T extends DomainEntity> List<T> findByDomainKeys(Class<T> clazz, Collection<String> keys);

   /**
    * Returns the last modified datetime of the hulls.
    *
    * @return The last modified time.
    */
   OffsetDateTime getLastModifiedHullTime();

   /**
    * Passes all the hulls to the given processor.
    * 
    * @param processor The batch processor receiving the hulls.
    */
   void getHulls(AbstractDao.IBatchProcessor<Hull> processor);

   /**
    * Returns the sender address, which is the address that belongs to the currently logged in user.
    * 
    * @return The sender address.
    */
   Address getSenderAddress();
}

/*
 * Maps each personal entity class to a DAO, with every DAO built on the IDataTx passed to the
 * constructor. Address and Hull are the two registered classes.
 */
package nl.raldarel.bics2.refdata.persistence;

import java.util.HashMap;
import java.util.Map;

import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.personal.PersonalEntity;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.refdata.persistence.dao.AddressDao;
import nl.raldarel.bics2.refdata.persistence.dao.HullDao;
import nl.raldarel.bics2.refdata.persistence.dao.PersonalEntityDao;

public final class PersonalTypeDaoMap {

    private final Map<Class<? extends PersonalEntity>, PersonalEntityDao<? extends PersonalEntity>> daoMap = new HashMap<>();

    public PersonalTypeDaoMap(IDataTx dataTx) {
        put(Address.class, new AddressDao(dataTx));
        put(Hull.class, new HullDao(dataTx));
    }

    /**
     * Because the key and the DAO share the type parameter T, the cast in fromClass holds.
     */
    private <T extends PersonalEntity> void put(Class<T> entityClass, PersonalEntityDao<T> dao) {
        daoMap.put(entityClass, dao);
    }

    /**
     * Lookup is by exact class equality, and it returns null for any class not registered in the
     * constructor.
     */
    public <T extends PersonalEntity> PersonalEntityDao<T> fromClass(Class<T> entityClass) {
        return (PersonalEntityDao<T>) daoMap.get(entityClass);
    }
}

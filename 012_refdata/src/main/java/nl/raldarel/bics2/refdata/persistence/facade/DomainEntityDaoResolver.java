package nl.raldarel.bics2.refdata.persistence.facade;

import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.entity.personal.PersonalEntity;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;
import nl.raldarel.bics2.common.persistence.dao.DomainEntityDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.refdata.persistence.PersonalTypeDaoMap;
import nl.raldarel.bics2.refdata.persistence.RefTypeDaoMap;
import nl.technolution.core.UnsafeCast;

/**
 * Class to resolve a particular dao for a certain {@link DomainEntity} class.
 * The correct dao can be found either in the {@link RefTypeDaoMap} or the {@link PersonalTypeDaoMap}.
 */
public final class DomainEntityDaoResolver {
    private final RefTypeDaoMap refDaoMap;
    private final PersonalTypeDaoMap personalDaoMap;

    public DomainEntityDaoResolver(IDataTx dataTx) {
        refDaoMap = new RefTypeDaoMap(dataTx);
        personalDaoMap = new PersonalTypeDaoMap(dataTx);
    }

    /**
     * Returns the {@link DomainEntityDao} for the given class.
     */
    public <T extends DomainEntity> DomainEntityDao<T> getDao(Class<T> clazz) {
        // Reference types are tested first, so a class matching both bases resolves through the
        // reference map. The unchecked cast relies on the map returning the dao for exactly clazz.
        if (ReferenceEntity.class.isAssignableFrom(clazz)) {
            return UnsafeCast.cast(refDaoMap.fromClass(clazz.asSubclass(ReferenceEntity.class)));
        } else if (PersonalEntity.class.isAssignableFrom(clazz)) {
            return UnsafeCast.cast(personalDaoMap.fromClass(clazz.asSubclass(PersonalEntity.class)));
        } else {
            // Any DomainEntity that is neither a reference nor a personal entity is rejected here,
            // so callers must pass one of those two kinds.
            throw new IllegalArgumentException("Unsupported type: " + clazz);
        }
    }
}

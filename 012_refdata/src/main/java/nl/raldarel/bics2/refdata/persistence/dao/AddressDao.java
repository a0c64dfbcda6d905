/*
 * Looks up Address records through named queries from the inherited DAO helpers, while saving and
 * domain key generation come from PersonalEntityDao.
 */
package nl.raldarel.bics2.refdata.persistence.dao;

import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.query.Query;

public final class AddressDao extends PersonalEntityDao<Address>{

    public AddressDao(IDataTx dataTx) {
        super(dataTx, Address.class);
    }
    /**
     * Find an address by identification
     */
    public Address findByIdentification(String identification){
        // Only the identification parameter is bound before uniqueResult runs the named query.
        final Query<Address> query = getNamedQuery(Address.class);
        query.setParameter("identification", identification);
        return uniqueResult(query);
    }

    public Address getSenderAddress() {
        // No parameter is bound, so the named query alone decides which address is the sender
        // address.
        final Query<Address> query = getNamedQuery(Address.class);
        return uniqueResult(query);
    }
}

/*
 * Lists the vessels that belong to a convoy with one HQL query on the transaction's Hibernate
 * session.
 */
package nl.raldarel.bics2.applic.persistence.dao.file;

import java.util.List;

import nl.raldarel.bics2.common.entity.file.Convoy;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.query.Query;

public final class VesselDao extends AbstractDao<Vessel> {

    /**
     * Constructor.
     *
     * @param dataTx provides access to the entity manager
     */
    public VesselDao(final IDataTx dataTx) {
        super(dataTx, Vessel.class);
    }

    static final String HQL_FIND_VESSELS_BY_CONVOY =
            "from Vessel v where v.convoy = :convoy";

    /**
     * Returns every vessel whose convoy reference equals the argument; the query sets no ordering,
     * so callers should not rely on the sequence.
     */
    public List<Vessel> findVesselsByConvoy(final Convoy convoy) {
        Query<Vessel> query = dataTx.getHibernateSession()
                .createQuery(HQL_FIND_VESSELS_BY_CONVOY, Vessel.class);

        query.setParameter("convoy", convoy);

        return list(query);
    }

}

/*
 * Finds a single location whose SRS code matches a pattern given by the caller, using a named
 * query of the reference-entity DAO.
 */
package nl.raldarel.bics2.refdata.persistence.dao;

import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.common.persistence.internal.util.HibernateUtil;

import org.hibernate.query.Query;

public final class LocationDao extends ReferenceEntityDao<Location> {

    public LocationDao(IDataTx dataTx) {
        super(dataTx, Location.class);
    }

    /**
     * Find a location using a wildcard
     * @return null if no location can be found.
     */
    public Location findByDomainKeyUsingWildcard(String srsCodeWithWildcard)  {
        final Query<Location> query = getNamedQuery(Location.class);
        query.setParameter("srsCode", srsCodeWithWildcard);
        // A wildcard can match several locations, so only the first row is kept and the
        // unique-result helper never sees more than one.
        query.setMaxResults(1);
        return HibernateUtil.queryUniqueResult(query);
    }

}

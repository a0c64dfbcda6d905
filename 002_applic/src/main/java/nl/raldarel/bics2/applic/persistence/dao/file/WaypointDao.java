/*
 * Loads the waypoints of a file, sorted by their position property.
 */
package nl.raldarel.bics2.applic.persistence.dao.file;

import java.util.List;

import nl.raldarel.bics2.common.entity.file.BicsFile;
import nl.raldarel.bics2.common.entity.file.Waypoint;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.query.Query;

public final class WaypointDao extends AbstractDao<Waypoint> {

    /**
     * Constructor.
     *
     * @param dataTx provides access to the entity manager
     */
    public WaypointDao(final IDataTx dataTx) {
        super(dataTx, Waypoint.class);
    }

    static final String HQL_FIND_BY_FILE =
            "from Waypoint w where w.file = :file order by position";

    /**
     * The "order by position" clause returns the waypoints sorted by position rather than in
     * whatever order the database stores them.
     */
    public List<Waypoint> findByFile(final BicsFile file) {
        Query<Waypoint> query = dataTx.getHibernateSession()
                .createQuery(HQL_FIND_BY_FILE, Waypoint.class);

        query.setParameter("file", file);

        return list(query);
    }
}

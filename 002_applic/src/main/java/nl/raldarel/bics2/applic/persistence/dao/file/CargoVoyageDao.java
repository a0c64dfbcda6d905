/*
 * Looks up cargo voyages: the voyage belonging to a file, and the voyage with a given operational
 * status that has gone longest without modification. Both queries cap the result at one row before
 * asking for a unique result.
 */
package nl.raldarel.bics2.applic.persistence.dao.file;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.applic.persistence.dao.ReportingUnitEntityDao;
import nl.raldarel.bics2.common.entity.file.BicsFile;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.query.Query;

public final class CargoVoyageDao extends ReportingUnitEntityDao<CargoVoyage> {

    /**
     * Constructor.
     *
     * @param dataTx provides access to the entity manager
     */
    public CargoVoyageDao(final IDataTx dataTx) {
        super(dataTx, CargoVoyage.class);
    }

    static final String HQL_FIND_VOYAGE_BY_FILE = "from CargoVoyage v where v.file = :file";

    public CargoVoyage findVoyageByFile(final BicsFile file) {
        Query<CargoVoyage> query = dataTx.getHibernateSession()
                .createQuery(HQL_FIND_VOYAGE_BY_FILE, CargoVoyage.class);

        query.setParameter("file", file);
        // The one-row cap keeps the unique-result call from seeing several voyages for one file;
        // because there is no order clause, which voyage comes back in that case is not fixed.
        query.setMaxResults(1); // We only expect one

        return uniqueResult(query);
    }

    /**
     * The strict "<" excludes voyages modified exactly at the given moment, and ascending order
     * puts the oldest modification first.
     */
    static final String HQL_GET_OLDEST_VOYAGE_BEFORE =
            "from CargoVoyage v where v.operationalStatus.lastModified < :before and " +
            "v.operationalStatus.value = :status order by v.operationalStatus.lastModified asc";
    // Determines the oldest voyage with the given operational status that was last modified before the given moment.

    public CargoVoyage getOldestVoyageBefore(final OffsetDateTime before, final EOperationalStatus operationalStatus) {
        Query<CargoVoyage> query = dataTx.getHibernateSession()
                .createQuery(HQL_GET_OLDEST_VOYAGE_BEFORE, CargoVoyage.class);
        query.setParameter("before", before);
        query.setParameter("status", operationalStatus);
        // Combined with the ascending order, one row yields the single oldest match: of voyages
        // modified at times 3, 7 and 9 with a limit of 10, the one at 3 is returned.
        query.setMaxResults(1);
        return uniqueResult(query);
    }

}

/*
 * Persists file records with creation and modification timestamps and answers the voyage-overview
 * searches. save and saveOrUpdate stamp the entity with the current time before handing it to the
 * inherited persistence methods. getFilteredVoyages and getFilteredArchivedVoyages bind every
 * VoyageFilter field to an HQL query in which a null parameter switches its clause off. Both
 * return the distinct files that own a matching CargoVoyage. They differ only in the status test:
 * the first checks a list of statuses on the voyage or its person extensions, and the second fixes
 * the status to ARCHIVED on the voyage alone.
 */
package nl.raldarel.bics2.applic.persistence.dao.file;

import java.time.OffsetDateTime;
import java.util.Collection;
import java.util.List;

import nl.raldarel.bics2.common.entity.file.BicsFile;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.query.Query;

public final class BicsFileDao extends AbstractDao<BicsFile> {

    /**
     * Constructor.
     *
     * @param dataTx provides access to the entity manager
     */
    public BicsFileDao(final IDataTx dataTx) {
        super(dataTx, BicsFile.class);
    }

    /**
     * Both timestamps receive the same instant, so a freshly saved file shows identical creation
     * and last-modification times.
     */
    @Override
    public void save(final BicsFile entity) {
        OffsetDateTime now = OffsetDateTime.now();
        entity.setCreatedOn(now);
        entity.setLastModification(now);
        super.save(entity);
    }

    @Override
    public void saveOrUpdate(final BicsFile entity) {
        OffsetDateTime now = OffsetDateTime.now();

        // The creation time is set only when the key is still 0 and none is stored yet, so an
        // update keeps the original creation time while the modification time always moves
        // forward.
        if (entity.getPrimaryKey() == 0 && entity.getCreatedOn() == null) {
            entity.setCreatedOn(now);
        }
        entity.setLastModification(now);
        super.saveOrUpdate(entity);
    }

    /**
     * Each optional clause has the form ":param is null or ...", so a null filter field drops that
     * restriction instead of matching on null. The date clauses test overlap: if a file's earliest
     * ETD is day 1 and its latest ETA is day 10, a window from day 5 to day 20 matches because 10
     * >= 5 and 1 <= 20. The goods clause left-joins both good kinds, so an item matches on either
     * its hsCode or its adnrCode. "distinct" removes repeats when several voyages point at the
     * same file.
     */
    static final String HQL_GET_FILTERED_VOYAGES =
            "select distinct cv.file from CargoVoyage cv where "
                    + "( (cv.operationalStatus.value in (:statuses)) or "
                    + "   exists(from PersonExtension p where p.voyage = cv and "
                    + "       p.operationalStatus.value in (:statuses)) ) and "
                    + "(:hullDomainKey is null or "
                    + "(exists(from Vessel v where v.hull.domainKey = :hullDomainKey and cv.convoy = v.convoy))) and "
                    + "(:srsCode is null or "
                    + "(exists(from Waypoint wp where wp.file = cv.file and "
                    + "       wp.location.srsCode = :srsCode))) and "
                    + "(:usrname is null or cv.file.user = :usrname) and "
                    + "(cast(:startDateTime as timestamp) is null or "
                    + "((select MAX(wp.eta) from Waypoint wp where wp.file = cv.file) "
                    + "       >= :startDateTime)) and "
                    + "(cast(:endDateTime as timestamp) is null or "
                    + "((select MIN(wp.etd) from Waypoint wp where wp.file = cv.file) "
                    + "       <= :endDateTime)) and "
                    + "(:goodId is null or "
                    + "(exists(from GoodItem gi left join gi.nonDangerousGood ndg left join "
                    + "       gi.dangerousGood dg where gi.consignment.file = cv.file and "
                    + "       (ndg.hsCode = :goodId or dg.adnrCode = :goodId))))";

    /**
     * The created JPQL-query assumes the filter-parameters are given, otherwise the field and the parameter must be ignored!
     *
     * @param filter the filter for this query
     * @return the resulting BicsFile-list
     */
    public List<BicsFile> getFilteredVoyages(final VoyageFilter filter) {
        // Every named parameter in the query must be bound, so all six filter values are set even
        // when they are null; a null value is what disables its clause.
        Query<BicsFile> query = dataTx.getHibernateSession()
                .createQuery(HQL_GET_FILTERED_VOYAGES, BicsFile.class);
        query.setParameter("hullDomainKey", filter.getHullDomainKey());
        query.setParameter("srsCode", filter.getLocationSrsCode());
        query.setParameter("usrname", filter.getUsername());
        query.setParameter("startDateTime", filter.getStartDateTime());
        query.setParameter("endDateTime", filter.getEndDateTime());
        query.setParameter("goodId", filter.getGoodIdCode());

        // The statuses parameter always receives a non-empty collection, because the helper
        // replaces a null or empty filter list with every enum value.
        Collection<EOperationalStatus> statusses = createOperationalStatusListForFilter(filter.getOperationalStatuses());
        query.setParameterList("statuses", statusses);

        return list(query);
    }

    /**
     * @param statusses the statuses from the filter, may be null or empty
     * @return the operational statuses either taken from the given filter, or the complete set of statuses.
     */
    private static Collection<EOperationalStatus> createOperationalStatusListForFilter(
            final Collection<EOperationalStatus> statusses) {
        // Returns the caller's collection itself when it has elements and otherwise all
        // EOperationalStatus values, so choosing no status accepts every status rather than none.
        if (statusses != null && !statusses.isEmpty()) {
            return statusses;
        }
        return List.of(EOperationalStatus.values());
    }


    /**
     * Uses the same filter fields as getFilteredVoyages but ignores the filter's status list and
     * binds ARCHIVED instead.
     */
    public List<BicsFile> getFilteredArchivedVoyages(final VoyageFilter filter) {
        Query<BicsFile> query = dataTx.getHibernateSession()
                .createQuery(HQL_GET_FILTERED_ARCHIVED_VOYAGES, BicsFile.class);
        query.setParameter("hullDomainKey", filter.getHullDomainKey());
        query.setParameter("srsCode", filter.getLocationSrsCode());
        query.setParameter("usrname", filter.getUsername());
        query.setParameter("startDateTime", filter.getStartDateTime());
        query.setParameter("endDateTime", filter.getEndDateTime());
        query.setParameter("goodId", filter.getGoodIdCode());
        query.setParameter("status", EOperationalStatus.ARCHIVED);
        return list(query);
    }

    /**
     * Unlike the general query, the status test here looks only at the voyage's own status and not
     * at its person extensions; the remaining clauses are identical.
     */
    static final String HQL_GET_FILTERED_ARCHIVED_VOYAGES =
            "select distinct cv.file from CargoVoyage cv where "
                    + "cv.operationalStatus.value = :status and "
                    + "(:hullDomainKey is null or "
                    + "(exists(from Vessel v where v.hull.domainKey = :hullDomainKey and cv.convoy = v.convoy))) and "
                    + "(:srsCode is null or "
                    + "(exists(from Waypoint wp where wp.file = cv.file and "
                    + "       wp.location.srsCode = :srsCode))) and "
                    + "(:usrname is null or cv.file.user = :usrname) and "
                    + "(cast(:startDateTime as timestamp) is null or "
                    + "((select MAX(wp.eta) from Waypoint wp where wp.file = cv.file) "
                    + "       >= :startDateTime)) and "
                    + "(cast(:endDateTime as timestamp) is null or "
                    + "((select MIN(wp.etd) from Waypoint wp where wp.file = cv.file) "
                    + "       <= :endDateTime)) and "
                    + "(:goodId is null or "
                    + "(exists(from GoodItem gi left join gi.nonDangerousGood ndg left join "
                    + "       gi.dangerousGood dg where gi.consignment.file = cv.file and "
                    + "       (ndg.hsCode = :goodId or dg.adnrCode = :goodId))) )";

}

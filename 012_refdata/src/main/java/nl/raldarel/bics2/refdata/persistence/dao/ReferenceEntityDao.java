/*
 * Base DAO for reference data that is written as pending rows next to the live rows and then
 * reconciled. saveAndEvict writes rows in batches, flushing and clearing the session after each
 * one. Pending rows can be counted, read in domain-key order, stripped of exact duplicates,
 * deleted, or made live by clearing their flag. Lookups by domain key and the active predicate
 * only see rows that are neither erased nor pending, so a load in progress stays hidden until
 * clearPendingRecords runs.
 */
package nl.raldarel.bics2.refdata.persistence.dao;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.util.Collection;
import java.util.List;

import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;
import nl.raldarel.bics2.common.persistence.Bics2Hibernate;
import nl.raldarel.bics2.common.persistence.dao.DomainEntityDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.common.persistence.internal.util.HibernateUtil;
import nl.raldarel.bics2.refdata.entity.Duplicate;
import nl.technolution.core.Log;

import org.hibernate.Session;
import org.hibernate.query.MutationQuery;
import org.hibernate.query.Query;
import org.slf4j.Logger;

public abstract class ReferenceEntityDao<T extends ReferenceEntity> extends DomainEntityDao<T> {

    /**
     * HQL field names used when building the pending-row queries.
     */
    private static final String FIELD_PRIMARY_KEY = "primaryKey";

    private static final String FIELD_PENDING = "pending";
    
    private static final Logger LOG = Log.getLogger();

    protected ReferenceEntityDao(IDataTx dataTx, Class<T> clazz) {
        super(dataTx, clazz);
    }

    /**
     * Save reference entities in batches, clearing the session after each batch.
     */
    public final void saveAndEvict(final List<T> entities, final int batchSize) {
        // Every element is checked before any is saved, so a null fails with NullPointerException
        // before the first batch is written.
        entities.forEach(e -> Preconditions.checkNotNull(e, "Reference entity is null"));

        // Consecutive batches of batchSize, the last one shorter: 1200 entities with batchSize 512
        // give 512, 512 and 176; a batchSize of zero or less makes partition throw.
        Lists.partition(entities, batchSize).forEach(this::saveBatch);
    }

    /**
     * Save 1 batch
     */
    private void saveBatch(final List<T> batchList) {
        batchList.forEach(super::saveOrUpdate);

        // Flushing sends the batch's SQL before clear detaches every entity in the session,
        // keeping memory bounded; clearing first would drop the unflushed changes, and any entity
        // the caller still holds is detached afterwards.
        super.dataTx.flush();
        super.dataTx.getHibernateSession().clear();
    }

    @Override
    public final T findByDomainKey(final String domainKey) {
        final Class<T> clazz = getEntityClass();
        final String className = clazz.getSimpleName();
        // Unlike the personal-entity lookup, pending rows are excluded as well, so rows of an
        // unfinished load are never returned.
        final Query<T> query = dataTx.getHibernateSession().createQuery(
            "from " + className
            + " where erased = false and pending = false and " + fieldDomainKey + " = :domainKey",
            clazz);
        query.setParameter("domainKey", domainKey);
        // At most one row reaches the unique-result helper.
        query.setMaxResults(1);
        return HibernateUtil.queryUniqueResult(query);
    }

    public final List<T> findByDomainKeys(final Collection<String> domainKeys) {
        final Class<T> clazz = getEntityClass();
        final String className = clazz.getSimpleName();
        // Same erased and pending filter as findByDomainKey, applied to a list of keys.
        final Query<T> query = dataTx.getHibernateSession().createQuery(
            "from " + className
            + " where erased = false and pending = false and " + fieldDomainKey + " in (:domainKeys)",
            clazz);
        query.setParameterList("domainKeys", domainKeys);
        return HibernateUtil.query(query);
    }

    public final long countPendingRecords() {
        final Session session = dataTx.getHibernateSession();
        final CriteriaBuilder cb = session.getCriteriaBuilder();
        final CriteriaQuery<Long> cq = cb.createQuery(Long.class);
        final Root<T> root = cq.from(getEntityClass());
        // Counts rows whose pending flag is true, through the criteria API and pendingPredicate.
        cq.select(cb.count(root)).where(pendingPredicate(cb, root));
        return session.createQuery(cq).getSingleResult();
    }

    /**
     * @return a maximum of {@code batchSize} records of the pending records.
     * The returned collection is ordered by domain key, version and primary key.
     * If batchSize is null, all records are retrieved.
     */
    public final List<T> selectPendingRecordsBatch(Integer batchSize) {
        final Class<T> clazz = getEntityClass();
        // The fully qualified class name also works as the HQL entity name.
        final String className = clazz.getName();
        // Ordering by domain key, then version, then primary key gives a fixed order that groups
        // the versions of one key together.
        String hql = String.format("from %s where %s = true order by %s, version, %s",
            className, FIELD_PENDING, fieldDomainKey, FIELD_PRIMARY_KEY);
        final Query<T> query = dataTx.getHibernateSession().createQuery(hql, clazz);
        // null means no limit; e.g. 100 returns at most the first 100 pending rows in that order.
        if (batchSize != null) {
            query.setMaxResults(batchSize);
        }
        return list(query);
    }

    protected final Predicate pendingPredicate(CriteriaBuilder cb, Root<T> root) {
        return cb.equal(root.get(FIELD_PENDING), true);
    }

    /* total delete without log. */
    public final void deletePendingRecords() {
        // A bulk HQL delete removes all pending rows without touching entities already loaded in
        // the session.
        final String className = getEntityClass().getName();
        MutationQuery query =
                dataTx.getHibernateSession().createMutationQuery("delete from " + className + " where pending = true");
        query.executeUpdate();
    }

    /**
     * Clear pending flag without log.
     */
    public final void clearPendingRecords() {
        // Makes every pending row live in one bulk statement, after which lookups and the active
        // predicate see them.
        final String className = getEntityClass().getName();
        MutationQuery query =
                dataTx.getHibernateSession().createMutationQuery(
                    "update " + className + " set pending = false where pending = true");
        query.executeUpdate();
    }

    /**
     * Returns live rows whose domain key has no pending row at all: with live keys A and B and
     * pending rows only for A, the rows of B come back.
     */
    public final List<T> selectRecordsToBeErased() {
        final Class<T> clazz = getEntityClass();
        final String className = clazz.getSimpleName();
        final Query<T> query =
                dataTx.getHibernateSession()
                        .createQuery(
                                " from "
                                + className
                                + " a where erased = false and pending = false and not exists "
                                + "(from "
                                + className
                                + " b where pending = true and a." + fieldDomainKey + " = b." + fieldDomainKey + ") ",
                                clazz);
        return list(query);
    }

    /**
     * Populates the {@link Duplicate} table with identical pending records
     * and deletes these pending duplicates.
     */
    public final void deleteIdenticalRecords() {
        // First clear table of previous entries
        executeUpdate("delete from Duplicate");

        // And pre-generate these table names here, otherwise the sql string variable will become unreadable.
        final String entityName = getEntityClass().getSimpleName();
        // Native SQL needs physical names, so table and columns are derived from the entity and
        // field names through Bics2Hibernate, with the table in the bics2 schema.
        final String tableName = "bics2." + Bics2Hibernate.toTableName(entityName);
        final String primaryKeyColumn = Bics2Hibernate.toColumnName("primaryKey");
        // The inner select finds domain key, erased and version combinations that occur more than
        // once, and the join keeps only pending rows of those groups. A pending row equal in key,
        // version and erased flag to a live row is recorded; one with a new version is not; two
        // identical pending rows are both recorded.
        final String domainKeyColumn = Bics2Hibernate.toColumnName(fieldDomainKey);

        // Here we'll use a native query, since we've got a sub query.
        executeSqlUpdate("insert into bics2.duplicate "
                + "select " + primaryKeyColumn + " from "
                + tableName + " a inner join "
                + " (select " + domainKeyColumn + ", erased, version from " + tableName
                + " group by " + domainKeyColumn + ", erased, version having count(*) > 1) b "
                + "on (a." + domainKeyColumn + " = b." + domainKeyColumn
                + " and a.version = b.version and a.erased = b.erased) where a.pending=1");

        // Logs how many pending rows were recorded for deletion.
        LOG.debug("Number of identical records: {}", HibernateUtil.count(dataTx, Duplicate.class));

        // Then use the table to complete the delete.
        executeUpdate("delete from " + entityName + " where primaryKey in (select id from Duplicate)");
    }

    private void executeUpdate(final String queryString) {
        // Runs an HQL bulk statement directly against the database.
        dataTx.getHibernateSession().createMutationQuery(queryString).executeUpdate();
    }

    private void executeSqlUpdate(final String queryString) {
        // Object.class is only the nominal result type, since executeUpdate returns a row count.
        dataTx.getHibernateSession().createNativeQuery(queryString, Object.class).executeUpdate();
    }

    @Override
    protected final Predicate activePredicate(CriteriaBuilder cb, Root<T> root) {
        // Adds pending = false to the parent's active condition, so any query using the active
        // predicate also skips pending rows.
        return cb.and(super.activePredicate(cb, root), cb.equal(root.get("pending"), false));
    }

    public final void clearTable() {
        MutationQuery query =
                dataTx.getHibernateSession().createMutationQuery("delete from " + getEntityClass().getName());
        query.executeUpdate();
    }
}

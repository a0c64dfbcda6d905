/*
 * Thin generic wrappers over Hibernate queries, plus a row count built with the JPA criteria API
 * on the session of a data transaction.
 */
package nl.raldarel.bics2.common.persistence.internal.util;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;

import java.util.List;

import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.Session;
import org.hibernate.query.Query;

/**
 * Typed helpers for running Hibernate queries.
 */
public final class HibernateUtil {

    private HibernateUtil() {
    }

    /**
     * @return the single result, or null if there is none; throws when more than one row matches
     */
    public static <T> T queryUniqueResult(Query<T> query) {
        return query.uniqueResult();
    }

    /**
     * @return all results of the query
     */
    public static <T> List<T> query(Query<T> query) {
        return query.list();
    }

    /**
     * @return the number of rows of the entity
     */
    public static long count(IDataTx dataTx, Class<?> entityClass) {
        Session session = dataTx.getHibernateSession();
        CriteriaBuilder cb = session.getCriteriaBuilder();
        // Selects a count over the whole entity with no restriction, so every row is counted; an
        // empty table gives 0, not null.
        CriteriaQuery<Long> cq = cb.createQuery(Long.class);
        cq.select(cb.count(cq.from(entityClass)));
        // getSingleResult returns a Long, which is unboxed to the long result.
        return session.createQuery(cq).getSingleResult();
    }
}

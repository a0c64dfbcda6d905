/*
 * Counts and removes EventLog rows through the Hibernate session of the IDataTx passed to the
 * AbstractDao base. Each query is an HQL constant bound by named parameters. The count is returned
 * as an int, while both deletes run as bulk MutationQuery statements without loading entities. The
 * default ordering supplied to the base class lists the newest entries first.
 */
package nl.raldarel.bics2.applic.persistence.dao;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.Order;
import jakarta.persistence.criteria.Root;

import java.time.OffsetDateTime;
import java.util.List;

import nl.raldarel.bics2.common.entity.EventLog;
import nl.raldarel.bics2.common.entity.file.BicsFile;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.query.MutationQuery;
import org.hibernate.query.Query;

public final class EventLogDao extends AbstractDao<EventLog> {

    /**
     * Property name used for default ordering, and the same property the HQL constants compare as
     * created.
     */
    private final static String FIELD_CREATED = "created";
    /**
     * select count(*) from EventLog el where el.created > :since
     */
    @SuppressWarnings("nls")
    static final String HQL_COUNT_UPDATE_SINCE = "select count(*) from EventLog el where el.created > :since";

    /**
     * delete from EventLog el where el.created < :before
     */
    @SuppressWarnings("nls")
    static final String HQL_DELETE_BEFORE = "delete from EventLog el where el.created < :before";

    /**
     * delete from EventLog el where el.file = :file
     */
    @SuppressWarnings("nls")
    static final String HQL_DELETE_EVENTS_FOR_FILE = "delete from EventLog el where el.file = :file";

    public EventLogDao(IDataTx dataTx) {
        super(dataTx, EventLog.class);
    }

    @Override
    protected void applyDefaultOrders(CriteriaBuilder cb, Root<EventLog> root, List<Order> orders) {
        // Descending on created, so wherever the base class applies default orders, recent entries
        // come before older ones.
        orders.add(cb.desc(root.get(FIELD_CREATED)));
    }

    /**
     * Count the number of event log entries created since some given dateTime, using
     * {@link #HQL_COUNT_UPDATE_SINCE}.
     */
    public int countUpdateSince(OffsetDateTime since) {
        Query<Long> typedQuery = dataTx.getHibernateSession().createQuery(HQL_COUNT_UPDATE_SINCE, Long.class);
        // The comparison is strictly greater, so an entry created exactly at since is not counted.
        typedQuery.setParameter("since", since);
        Long count = typedQuery.uniqueResult();
        // A null result becomes 0. The Long is narrowed with intValue, so a count beyond
        // Integer.MAX_VALUE would not fit.
        return (count == null ? 0 : count.intValue());
    }

    public void deleteBefore(OffsetDateTime before) {
        MutationQuery deleteQuery = dataTx.getHibernateSession().createMutationQuery(HQL_DELETE_BEFORE);
        deleteQuery.setParameter("before", before);
        // Strictly less-than: an entry created exactly at before survives. The number of removed
        // rows is discarded.
        deleteQuery.executeUpdate();
    }

    public void deleteEventsForFile(BicsFile file) {
        MutationQuery deleteQuery = dataTx.getHibernateSession().createMutationQuery(HQL_DELETE_EVENTS_FOR_FILE);
        // Binds the BicsFile entity itself, so every log entry referencing that file is removed in
        // one statement.
        deleteQuery.setParameter("file", file);
        deleteQuery.executeUpdate();
    }

}

/*
 * Reads the goods of a consignment and deletes goods in batches with HQL bulk deletes rather than
 * one removal per entity. delete first evicts each item from the session and then partitions the
 * items. It passes each chunk to bulkDelete, which collects the primary keys and runs one delete
 * statement per chunk.
 */
package nl.raldarel.bics2.applic.persistence.dao.file;

import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.common.entity.file.Consignment;
import nl.raldarel.bics2.common.entity.file.GoodItem;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.query.MutationQuery;
import org.hibernate.query.Query;

public final class GoodItemDao extends AbstractDao<GoodItem> {
    /**
     * Caps the number of keys in one delete's IN list; for example, 250 items become chunks of
     * 100, 100 and 50, so three statements run.
     */
    private static final int BULK_DELETE_SIZE = 100;

    /**
     * Constructor.
     *
     * @param dataTx provides access to the entity manager
     */
    public GoodItemDao(final IDataTx dataTx) {
        super(dataTx, GoodItem.class);
    }

    static final String HQL_FIND_GOODS_BY_CONSIGNMENT =
            "select g from GoodItem g where g.consignment = :consignment";

    public List<GoodItem> findGoodsByConsignment(final Consignment consignment) {
        Query<GoodItem> query = dataTx.getHibernateSession()
                .createQuery(HQL_FIND_GOODS_BY_CONSIGNMENT, GoodItem.class);

        query.setParameter("consignment", consignment);

        return list(query);
    }

    /**
     * Deletes the GoodItems in chunks of BULK_DELETE_SIZE with a bulk-delete query.
     *
     * @param entities the GoodItems to be deleted
     */
    @Override
    public void delete(final Iterable<GoodItem> entities) {
        // Detach the items from the session before deleting them directly in the database
        for (GoodItem good : entities) {
            // The input is iterated twice, once here and once for partitioning, so it must be an
            // Iterable that can be traversed again.
            dataTx.getHibernateSession().evict(good);
        }
        for (List<GoodItem> goods : Iterables.partition(entities, BULK_DELETE_SIZE)) {
            if (!goods.isEmpty()) {
                bulkDelete(goods);
            }
        }
    }

    static final String HQL_BULK_DELETE =
            "delete from GoodItem where primaryKey in (:keys)";

    /**
     * The statement removes rows by key directly in the database without loading the entities, so
     * no per-entity session handling takes place for these goods.
     */
    private void bulkDelete(final List<GoodItem> goods) {
        List<Integer> keys = new ArrayList<>();
        for (GoodItem g : goods) {
            keys.add(g.getPrimaryKey());
        }

        MutationQuery query = dataTx.getHibernateSession()
                .createMutationQuery(HQL_BULK_DELETE);
        query.setParameterList("keys", keys);
        query.executeUpdate();
    }

}

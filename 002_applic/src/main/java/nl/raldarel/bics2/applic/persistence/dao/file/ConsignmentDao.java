/*
 * Finds the consignments attached to a file with one HQL query on the transaction's Hibernate
 * session.
 */
package nl.raldarel.bics2.applic.persistence.dao.file;

import java.util.List;

import nl.raldarel.bics2.common.entity.file.BicsFile;
import nl.raldarel.bics2.common.entity.file.Consignment;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.query.Query;

public final class ConsignmentDao extends AbstractDao<Consignment> {

    /**
     * Constructor.
     *
     * @param dataTx provides access to the entity manager
     */
    public ConsignmentDao(final IDataTx dataTx) {
        super(dataTx, Consignment.class);
    }

    static final String HQL_FIND_CONSIGNMENTS_BY_VOYAGE =
            "select c from Consignment c where c.file = :file";

    /**
     * The argument is a file and the query matches on Consignment.file, so all consignments of
     * that file are returned through the inherited list helper.
     */
    public List<Consignment> findConsignmentsByVoyage(final BicsFile file) {
        Query<Consignment> query = dataTx.getHibernateSession()
                .createQuery(HQL_FIND_CONSIGNMENTS_BY_VOYAGE, Consignment.class);

        query.setParameter("file", file);

        return list(query);
    }
}

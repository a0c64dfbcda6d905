/*
 * Counts the operational status records that were changed after a given moment and hold one of the
 * given states, using a single HQL count query.
 */
package nl.raldarel.bics2.applic.persistence.dao.file;

import java.time.OffsetDateTime;
import java.util.Collection;

import nl.raldarel.bics2.common.entity.file.OperationalStatus;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.query.Query;

public final class OperationalStatusDao extends AbstractDao<OperationalStatus> {

    /**
     * Constructor.
     *
     * @param dataTx provides access to the entity manager
     */
    public OperationalStatusDao(final IDataTx dataTx) {
        super(dataTx, OperationalStatus.class);
    }

    static final String HQL_COUNT_MODIFIED_ENTITIES =
            "select count(o) from OperationalStatus o where o.lastModified > :since and o.value in (:states)";

    /**
     * The "greater than" test leaves out records modified exactly at since. The query yields a
     * Long; a null result is mapped to 0 and the value is narrowed to int, so three matching
     * records return 3.
     */
    public int countModifiedEntities(final OffsetDateTime since, final Collection<EOperationalStatus> operationalStates) {
        Query<Long> query = dataTx.getHibernateSession()
                .createQuery(HQL_COUNT_MODIFIED_ENTITIES, Long.class);

        query.setParameter("since", since);
        query.setParameterList("states", operationalStates);

        Long count = query.uniqueResult();

        return count == null ? 0 : count.intValue();
    }

}

package nl.raldarel.bics2.common.persistence.internal;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceException;

import nl.technolution.core.Log;
import nl.technolution.core.UnsafeCast;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.query.Query;
import org.hibernate.resource.transaction.spi.TransactionStatus;
import org.slf4j.Logger;

/**
 * DataTx implementation that acts as an interm (proxy) to the hibernate tx.
 *
 */
public final class DataTx implements IDataTx {

    private static final Logger LOG = Log.getLogger();

    /**
     * The parent data session.
     *
     */
    private final IDataSession dataSession;

    /**
     * The wrapped hibernate transaction, it is created when needed. Do not access directly, but through
     * getOrCreateHibernateTx().
     *
     */
    private Transaction hibernateTx;

    /**
     * Creates a new data transaction.
     *
     */
    DataTx(IDataSession dataSession) {
        this.dataSession = dataSession;
    }

    /**
     * Creates hibernateTx if necessary.
     *
     */
    private Transaction getOrCreateHibernateTx() {
        // A new Hibernate transaction is begun when none exists or the previous one has ended.
        // Work after a commit or rollback on this DataTx therefore runs in a fresh transaction
        // instead of failing.
        if (hibernateTx == null || wasCommitted() || wasRolledBack()) {
            hibernateTx = dataSession.getHibernateSession().beginTransaction();
            LOG.trace("Created hibernate tx");
        }
        return hibernateTx;
    }

    /**
     * Every data access path goes through here, so touching the session always ensures an open
     * transaction, and the Hibernate session is opened on first use.
     */
    @Override
    public Session getHibernateSession() {
        // make sure we have an open tx
        getOrCreateHibernateTx();
        return dataSession.getHibernateSession();
    }

    @Override
    public EntityManager getEntityManager() {
        // This works because a Hibernate Session is also a JPA EntityManager.
        return getHibernateSession();
    }

    @Override
    public <T> Query<T> getNamedQuery(String queryName) {
        return UnsafeCast.cast(getHibernateSession().getNamedQuery(queryName));
    }

    public void commit() {

        // A null transaction means the session was never touched, so there is nothing to commit.
        if (hibernateTx == null) {
            // if no session is used, commit can be called without a tx
            return;
        }

        // A transaction that is no longer active, for example one already ended through the
        // session, only produces a warning.
        if (hibernateTx.isActive()) {
            hibernateTx.commit();
        } else {
            LOG.warn("Transaction not committed as it is not active. Developers, "
                    + "test the transaction condition before starting a transaction!");
        }
    }

    public void rollback() {
        if (hibernateTx == null) {
            LOG.debug("Skipping rollback of unused tx");
            return;
        }

        // Rollback errors are logged, not thrown, because this runs in a finally block where
        // another exception may already be propagating.
        try {
            if (hibernateTx.isActive()) {
                hibernateTx.rollback();

                LOG.info("Rolled back tx");
            } else {
                LOG.info("Transaction not rolled back as it is not active.");
            }
        } catch (IllegalStateException | PersistenceException e) {
            LOG.error("Exception during rollback", e);
        }
    }

    /**
     * Checks if the hibernate tx was rolled back.
     * @return true if hibernate tx was rolled back, false if it wasn't or no tx object is present.
     */
    public boolean wasRolledBack() {
        if (hibernateTx == null) {
            return false;
        }
        return hibernateTx.getStatus() == TransactionStatus.ROLLED_BACK;
    }

    /**
     * Checks if the hibernate tx was committed.
     * @return true if hibernate tx was committed, false if it wasn't or no tx object is present.
     */
    public boolean wasCommitted() {
        if (hibernateTx == null) {
            return false;
        }
        return hibernateTx.getStatus() == TransactionStatus.COMMITTED;
    }

    @Override
    public <D extends IDataSession> D getSession() {
        return UnsafeCast.cast(dataSession);
    }

    @Override
    public void delete(Object object) {
        getHibernateSession().remove(object);
    }

    @Override
    public void flush() {
        getHibernateSession().flush();
    }

    @Override
    public void deleteAndFlush(Object object) {
        Session session = getHibernateSession();
        session.remove(object);
        session.flush();
    }

    @Override
    public void save(Object object) {
        getHibernateSession().persist(object);
    }

    @Override
    public void update(Object object) {
        getHibernateSession().merge(object);
    }
}

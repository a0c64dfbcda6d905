package nl.raldarel.bics2.common.persistence.dao;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Order;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.Session;
import org.hibernate.query.Query;

public abstract class AbstractDao<T extends BaseEntity> {

	public interface IBatchProcessor<T> {
		void process(Collection<T> items);
	}

	/**
	 * Upper bound on rows fetched per batch in getAllBatched.
	 */
	private static final int BATCH_SIZE = 1000;

	protected final IDataTx dataTx;

	private final Class<T> entityClass;

	protected AbstractDao(IDataTx dataTx, Class<T> entityClazz) {
		this.dataTx = dataTx;
		this.entityClass = entityClazz;
	}

	/**
	 * Returns the entity class handled by this DAO.
	 */
	protected final Class<T> getEntityClass() {
		return entityClass;
	}

	// ========================================
	// Data access methods. Override carefully!
	// ========================================

	public void save(T entity) {
		dataTx.getHibernateSession().persist(entity);
	}

	public void saveOrUpdate(T entity) {
		// merge copies state onto a managed instance, so the passed entity stays detached; persist
		// makes the passed instance itself managed.
		if (entity.isPersisted()) {
			dataTx.getHibernateSession().merge(entity);
		} else {
			dataTx.getHibernateSession().persist(entity);
		}
	}

	public void update(T entity) {
		dataTx.getHibernateSession().merge(entity);
	}

	/**
	 * Remove the entity.
	 */
	public void delete(T entity) {
		dataTx.getHibernateSession().remove(entity);
	}

	/**
	 * Calls the overridable single-entity delete, so subclasses that erase instead of remove apply
	 * here too.
	 */
	public void delete(Iterable<T> entities) {
		for (T entity : entities) {
			delete(entity);
		}
	}

	public final List<T> getAll() {
		Session session = dataTx.getHibernateSession();
		CriteriaQuery<T> cq = getActiveRecordsCriteria(session);
		return dedupByPrimaryKey(session.createQuery(cq).getResultList());
	}

	/**
	 * Drops repeated rows that share a primary key, keeping the first occurrence.
	 */
	protected List<T> dedupByPrimaryKey(List<T> rows) {
		// The key is boxed; HashSet allows one null, so a second row with a null key is dropped.
		// Row order is kept.
		Set<Integer> seen = new HashSet<>(rows.size());
		List<T> unique = new ArrayList<>(rows.size());
		for (T row : rows) {
			if (seen.add(row.getPrimaryKey())) {
				unique.add(row);
			}
		}
		return unique;
	}

	/**
	 * Processes all active entities of this DAO in batches.
	 */
	public final void getAllBatched(IBatchProcessor<T> processor) {
		Session session = dataTx.getHibernateSession();
		CriteriaQuery<T> cq = getActiveRecordsCriteria(session);
		List<Order> orders = new ArrayList<>(cq.getOrderList());
		// Ordered by the primary key last, so the offset batches neither overlap nor leave gaps.
		orders.add(session.getCriteriaBuilder().asc(cq.getRoots().iterator().next().get("primaryKey")));
		cq.orderBy(orders);
		Query<T> query = session.createQuery(cq);
		queryInBatches(query, processor);
	}

	/**
	 * Processes all query results in batches.
	 */
	private void queryInBatches(Query<T> query, IBatchProcessor<T> processor) {
		// Offset paging: a batch shorter than BATCH_SIZE ends the loop. With 2000 rows the
		// processor gets 1000, 1000 and then an empty batch.
		query.setMaxResults(BATCH_SIZE);

		int batchStart = 0;
		int numResults;
		do {
			query.setFirstResult(batchStart);
			List<T> result = query.getResultList();
			numResults = result.size();
			batchStart += numResults;
			processor.process(result);
		} while (numResults == BATCH_SIZE);
	}

	/**
	 * Obtains the named query defined for the current method.
	 */
	protected final <U> Query<U> getNamedQuery(Class<U> clazz) {
		return dataTx.getHibernateSession().createNamedQuery(getQueryName(), clazz);
	}

	/**
	 * Obtains the named update query defined for the current method.
	 */
	protected final Query<?> getNamedUpdateQuery() {
		return dataTx.getHibernateSession().createNamedQuery(getQueryName());
	}

	// Query name is "<simple class name>.<name of the method calling getNamedQuery/getNamedUpdateQuery>"
	private String getQueryName() {
		// Index 3 is the caller: [0] getStackTrace, [1] getQueryName, [2] getNamedQuery or
		// getNamedUpdateQuery. Call those directly from the DAO method the query is named after; a
		// helper or lambda in between changes the name.
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		int index = Math.min(stackTrace.length - 1, 3);
		// Uses the runtime subclass name; an anonymous subclass has an empty simple name.
		return getClass().getSimpleName() + "." + stackTrace[index].getMethodName();
	}

	private CriteriaQuery<T> getActiveRecordsCriteria(Session session) {
		CriteriaBuilder cb = session.getCriteriaBuilder();
		CriteriaQuery<T> cq = cb.createQuery(getEntityClass());
		Root<T> root = cq.from(getEntityClass());
		cq.where(activePredicate(cb, root));
		applyOrders(cb, root, cq);
		return cq;
	}

	/**
	 * Returns the predicate that identifies "active" records for this entity type.
	 * Subclasses for which a record can be superseded (erased) must AND in their
	 * "not erased" test. The default keeps every record.
	 */
	protected Predicate activePredicate(CriteriaBuilder cb, Root<T> root) {
		return cb.conjunction();
	}

	/** Adds the default {@code ORDER BY} entries to {@code orders}.
	 * Empty by default - subclasses override to apply the desired order. */
	protected void applyDefaultOrders(CriteriaBuilder cb, Root<T> root, List<Order> orders) {
		// no default order
	}

	/**
	 * Without default orders no ORDER BY is set, and the database decides row order.
	 */
	private void applyOrders(CriteriaBuilder cb, Root<T> root, CriteriaQuery<T> cq) {
		List<Order> orders = new ArrayList<>();
		applyDefaultOrders(cb, root, orders);
		if (!orders.isEmpty()) {
			cq.orderBy(orders);
		}
	}


	/**
	 * Returns the result list of the query.
	 */
	protected final List<T> list(Query<T> query) {
		return query.list();
	}

	/**
	 * Returns the single result of the query, or null if there is none.
	 */
	protected final T uniqueResult(Query<T> query) {
		// Hibernate returns null for no row and throws when more than one row matches.
		return query.uniqueResult();
	}

	/**
	 * Default implementation to return the entity by its primary key. May be
	 * overridden.
	 */
	public T findByPrimaryKey(int primaryKey) {
		// Session.get returns null when no row has this key.
		return dataTx.getHibernateSession().get(getEntityClass(), primaryKey);
	}

}

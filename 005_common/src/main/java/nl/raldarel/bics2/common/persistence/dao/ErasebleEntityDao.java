/*
 * Base DAO for entities with an erased flag, where only non-erased rows count as active; getAll,
 * the batched reads, countAll and the maximum lastModified all filter on that.
 */
package nl.raldarel.bics2.common.persistence.dao;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.entity.ErasebleEntity;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.Session;

/**
 * Base DAO for erasable entities; only records that are not erased are active.
 *
 * @param <T> The erasable entity
 */
public abstract class ErasebleEntityDao<T extends ErasebleEntity> extends AbstractDao<T> {

	protected static final String FIELD_ERASED = "erased";
	protected static final String FIELD_LAST_MODIFIED = "lastModified";

	protected ErasebleEntityDao(IDataTx dataTx, Class<T> clazz) {
		super(dataTx, clazz);
	}

	/**
	 * Only "not erased" records are active; the base predicate is ANDed with
	 * "erased = false".
	 */
	@Override
	protected Predicate activePredicate(CriteriaBuilder cb, Root<T> root) {
		// The base predicate is an empty conjunction, so in effect this is just erased = false;
		// further subclasses can AND more onto it by calling super.
		return cb.and(super.activePredicate(cb, root), cb.equal(root.get(FIELD_ERASED), Boolean.FALSE));
	}

	public final long countAll() {
		Session session = dataTx.getHibernateSession();
		CriteriaBuilder cb = session.getCriteriaBuilder();
		CriteriaQuery<Long> cq = cb.createQuery(Long.class);
		Root<T> root = cq.from(getEntityClass());
		// Counts only active rows; the result is zero when none are active.
		cq.select(cb.count(root)).where(activePredicate(cb, root));
		return session.createQuery(cq).getSingleResult();
	}

	public final OffsetDateTime getMaxLastModifiedCurrent() {
		Session session = dataTx.getHibernateSession();
		CriteriaBuilder cb = session.getCriteriaBuilder();
		CriteriaQuery<OffsetDateTime> cq = cb.createQuery(OffsetDateTime.class);
		Root<T> root = cq.from(getEntityClass());
		// Maximum lastModified over active rows; an SQL max over no rows is null, so this returns
		// null when none are active.
		cq.select(cb.greatest(root.<OffsetDateTime>get(FIELD_LAST_MODIFIED))).where(activePredicate(cb, root));
		return session.createQuery(cq).getSingleResult();
	}

}

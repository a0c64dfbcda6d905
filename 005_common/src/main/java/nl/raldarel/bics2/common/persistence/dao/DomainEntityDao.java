/*
 * Base DAO for domain entities that soft-deletes by marking the record found under the entity's
 * domain key as erased, and that runs lists of criteria as queries. findEntitiesByCriteria goes
 * through buildCriterionQuery, which feeds the active predicate, the default orders and then each
 * criterion into a CriterionVisitor, then copies its predicates, orders and paging onto the query.
 * Rows sharing a primary key are then dropped.
 */
package nl.raldarel.bics2.common.persistence.dao;

import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.util.List;

import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.model.criteria.ICriterion;
import nl.raldarel.bics2.common.persistence.CriterionVisitor;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;
import nl.raldarel.bics2.common.util.entity.EntityHelper;

import org.hibernate.Session;
import org.hibernate.query.Query;

/**
 * Base DAO for domain entities. Deleting marks the current record as erased.
 *
 * @param <T> The domain entity
 */
public abstract class DomainEntityDao<T extends DomainEntity> extends ErasebleEntityDao<T> {

	protected final String fieldDomainKey;

	protected DomainEntityDao(IDataTx dataTx, Class<T> clazz) {
		super(dataTx, clazz);
		// Resolved once per DAO: the name of the entity field that EntityHelper finds for the
		// DBDomainKey annotation.
		this.fieldDomainKey = EntityHelper.getFieldNameForAnnotation(getEntityClass(), DBDomainKey.class);
	}

	@Override
	public final void delete(T entity) {
		// The passed entity itself is not changed; the record currently stored under its domain
		// key is flagged erased, and if none is found nothing happens.
		T currentRecord = findCurrentRecord(entity);
		if (currentRecord != null) {
			currentRecord.setErased(true);
		}
	}

	public abstract T findByDomainKey(String domainKey);

	public final T findCurrentRecord(T entity) {
		return findByDomainKey(entity.getDomainKey());
	}

	public final List<T> findEntitiesByCriteria(List<ICriterion> criteria) {
		// Fails with IllegalArgumentException if any criterion reports makesDataModelUnsafe, so
		// only whole entities are loaded.
		Preconditions.checkArgument(!Iterables.any(criteria, ICriterion::makesDataModelUnsafe),
				"list of criteria must not contain an instance which makes the data model unsafe. We want a complete object to be returned here, not only part of it");

		Session session = dataTx.getHibernateSession();
		CriteriaBuilder cb = session.getCriteriaBuilder();
		CriteriaQuery<T> cq = cb.createQuery(getEntityClass());
		Root<T> root = cq.from(getEntityClass());

		Query<T> query = buildCriterionQuery(session, cb, cq, root, criteria, true);
		return dedupByPrimaryKey(query.getResultList());
	}

	/**
	 * Builds the criterion-driven query for the entity class using a
	 * {@link CriterionVisitor}; {@link ErasebleEntityDao#activePredicate} is merged
	 * into the {@code WHERE} clause and the default orders are applied. Subclasses
	 * may override.
	 */
	protected Query<T> buildCriterionQuery(Session session, CriteriaBuilder cb, CriteriaQuery<T> cq, Root<T> root,
			List<ICriterion> criteria, boolean includePaging) {
		CriterionVisitor visitor = new CriterionVisitor(cb, root, includePaging);
		// Added before any criterion is visited, so the not-erased filter is part of the WHERE;
		// default orders likewise come first and take precedence over orders added by criteria.
		visitor.getPredicates().add(activePredicate(cb, root));
		applyDefaultOrders(cb, root, visitor.getOrders());
		for (ICriterion crit : criteria) {
			crit.accept(visitor);
		}
		if (!visitor.getPredicates().isEmpty()) {
			cq.where(visitor.getPredicates().toArray(new Predicate[0]));
		}
		if (!visitor.getOrders().isEmpty()) {
			cq.orderBy(visitor.getOrders());
		}
		Query<T> query = session.createQuery(cq);
		// A negative first or max result means the visitor set no paging, so the query keeps its
		// defaults.
		if (visitor.getFirstResult() >= 0) {
			query.setFirstResult(visitor.getFirstResult());
		}
		if (visitor.getMaxResults() >= 0) {
			query.setMaxResults(visitor.getMaxResults());
		}
		return query;
	}

}

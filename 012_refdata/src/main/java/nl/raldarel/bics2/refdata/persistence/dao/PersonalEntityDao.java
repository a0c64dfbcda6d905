/*
 * Base DAO for personal entities, which are versioned by row: update never changes a stored row in
 * place but marks it erased and saves a new row under the same domain key. save gives a brand-new
 * entity a domain key one above the highest primary key in use, and saveOrUpdate is blocked so
 * every write takes one of these two paths. Lookups by domain key only see rows whose erased flag
 * is false, so after an update only the newest row is found.
 */
package nl.raldarel.bics2.refdata.persistence.dao;

import com.google.common.base.Preconditions;

import java.time.OffsetDateTime;
import java.util.Collection;
import java.util.List;

import nl.raldarel.bics2.common.entity.personal.PersonalEntity;
import nl.raldarel.bics2.common.persistence.dao.DomainEntityDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.common.persistence.internal.util.HibernateUtil;

import org.hibernate.query.Query;

public abstract class PersonalEntityDao<T extends PersonalEntity> extends DomainEntityDao<T> {

    protected PersonalEntityDao(IDataTx dataTx, Class<T> clazz) {
        super(dataTx, clazz);
    }

    /**
     * Save a personal entity generating its domain key
     */
    @Override
    public final void save(final T newEntity) {
        // An already persisted entity throws IllegalArgumentException; only a fresh entity gets a
        // generated key.
        Preconditions.checkArgument(!newEntity.isPersisted());
        final String newDomainKey = getNextDomainKey();
        newEntity.setDomainKey(newDomainKey);
        newEntity.setErased(false);
        newEntity.setLastModified(OffsetDateTime.now());
        super.save(newEntity);
    }

    /**
     * Get the next domain key for this entity
     */
    private String getNextDomainKey() {

        // Obtain the entity name for the query.
        String entityName = getEntityClass().getSimpleName();

        // Query the max used primary key.
        Query<Number> query = dataTx.getHibernateSession().createQuery(
                "select max(e.primaryKey) from " + entityName + " e", Number.class);
        // Reads the highest primary key of this entity; over an empty table max yields null.
        Number maxPrimaryKey = query.uniqueResult();

        // Empty table: the first domain key is "1".
        if (maxPrimaryKey == null) {
            return "1";
        } else {
            // Otherwise the key is the next number as text, e.g. a maximum primary key of 41 gives
            // domain key "42".
            return String.valueOf(maxPrimaryKey.longValue() + 1);
        }
    }

    /**
     * Update a personal entity content.
     *
     * @return the version of the entity that was persisted in the database
     */
    public final T update(final T newEntity, final T currentEntity) {
        // check that we are writing a new record
        Preconditions.checkArgument(!newEntity.isPersisted());
        // The new row must be unsaved, the current one stored, and both must share one domain key,
        // since the new row takes over that key.
        Preconditions.checkArgument(currentEntity.isPersisted());
        Preconditions.checkArgument(currentEntity.getDomainKey().equals(newEntity.getDomainKey()));
        // prevent making a new record when nothing has changed.
        if (currentEntity.equalsOnContent(newEntity)) {
            // With equal content no row is written and the stored entity stays the live version,
            // so repeated identical updates add nothing.
            return currentEntity;
        } else {
            // Erasing the old row keeps lookups, which filter on erased = false, from finding two
            // versions; the new entity keeps the caller's domain key rather than getting a
            // generated one.
            currentEntity.setErased(true);
            newEntity.setErased(false);
            newEntity.setLastModified(OffsetDateTime.now());
            super.save(newEntity);
            return newEntity;
        }
    }

    @Override
    public final void saveOrUpdate(T entity) {
        // Throws so a personal entity can't be written without the key generation of save or the
        // erase-and-insert of update.
        throw new UnsupportedOperationException("This method is not allowed: either use save or update");
    }

    @Override
    public final T findByDomainKey(String domainKey) {
        final Class<T> clazz = getEntityClass();
        final String className = clazz.getSimpleName();
        // The simple class name serves as HQL entity name, and fieldDomainKey names the domain key
        // field for this entity.
        final Query<T> query = dataTx.getHibernateSession().createQuery(
            "from " + className + " where erased = false and " + fieldDomainKey + " = :domainKey", clazz);
        query.setParameter("domainKey", domainKey);
        // At most one row reaches the unique-result helper, even if several non-erased rows share
        // the key.
        query.setMaxResults(1);
        return HibernateUtil.queryUniqueResult(query);
    }

    public final List<T> findByDomainKeys(final Collection<String> domainKeys) {
        final Class<T> clazz = getEntityClass();
        final String className = clazz.getSimpleName();
        final Query<T> query = dataTx.getHibernateSession().createQuery(
            "from " + className + " where erased = false and " + fieldDomainKey + " in (:domainKeys)", clazz);
        // The collection is bound as one list parameter for the IN clause; erased versions are
        // left out, as in findByDomainKey.
        query.setParameterList("domainKeys", domainKeys);
        return HibernateUtil.query(query);
    }
}

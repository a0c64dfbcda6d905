package nl.raldarel.bics2.common.persistence.internal;

import jakarta.persistence.EntityManager;

import org.hibernate.Session;
import org.hibernate.query.Query;

/**
 * A transaction when persisting to the database.
 */
public interface IDataTx {

  /**
   * Gets the actual hibernate session. Use with caution.
   */
  Session getHibernateSession();

  /**
   * Gets the actual entity manager. Use with caution.
   */
  EntityManager getEntityManager();

  /**
   * @return the named query
   */
  <T> Query<T> getNamedQuery(String queryName);

  /**
   * Gets the session the transaction belongs to.
   *
   * @return The session.
   */
  <D extends IDataSession> D getSession();

  /**
   * Deletes entity.
   */
  void delete(Object entity);

  /**
   * Flush pending changes to the database.
   */
  void flush();

  /**
   * Delete entity and directly flush it
   */
  void deleteAndFlush(Object entity);

  /**
   * Save entity.
   */
  void save(Object entity);

  /**
   * Update entity.
   */
  void update(Object entity);
}

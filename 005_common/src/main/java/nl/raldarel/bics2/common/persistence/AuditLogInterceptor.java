package nl.raldarel.bics2.common.persistence;

import nl.raldarel.bics2.common.persistence.internal.IEntity;
import nl.raldarel.bics2.common.persistence.internal.audit.AbstractAuditLog;

import org.hibernate.Interceptor;
import org.hibernate.type.Type;

/**
 * Log all inserts, updates and deletes on IEntity objects.
 */
public final class AuditLogInterceptor implements Interceptor {
	
	/**
	 * Returning false tells Hibernate the entity state was not modified here.
	 */
	@Override
	public boolean onFlushDirty(Object entity, Object id, Object[] currState, Object[] prevState, String[] propNames, Type[] types) {
		// Only IEntity instances are audited; other objects pass without a log entry.
		if (entity instanceof IEntity)
			AbstractAuditLog.log(AbstractAuditLog.EOperation.UPDATE, entity.getClass(), toString(id), propNames, prevState, currState);
		return false;
	}

	@Override
	public boolean onSave(Object entity, Object id, Object[] state, String[] propertyNames, Type[] types) {
		// Inserts have no previous state, so null is passed for it.
		if (entity instanceof IEntity)
			AbstractAuditLog.log(AbstractAuditLog.EOperation.INSERT, entity.getClass(), toString(id), propertyNames, null, state);
		return false;
	}

	@Override
	public void onDelete(Object entity, Object id, Object[] state, String[] propertyNames, Type[] types) {
		// The deleted state is passed as the current state, with null as the previous state.
		if (entity instanceof IEntity)
			AbstractAuditLog.log(AbstractAuditLog.EOperation.DELETE, entity.getClass(), toString(id), propertyNames, null, state);
	}
	
	/**
	 * Return value in obj.toString() or if {@code null} just return {@code null}
	 * 
	 * @param obj value to return of to string call
	 * 
	 * @return {@code null} or obj.toString()
	 */
	private static String toString(Object obj) {
		// Keeps a null id as null instead of the text "null".
		return obj != null ? obj.toString() : null;
	}
	
}

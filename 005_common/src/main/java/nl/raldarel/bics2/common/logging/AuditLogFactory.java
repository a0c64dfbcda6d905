package nl.raldarel.bics2.common.logging;

import nl.raldarel.bics2.common.access.applic.ELogType;
import nl.raldarel.bics2.common.persistence.internal.audit.AbstractAuditLog;
import nl.raldarel.bics2.common.web.IUserCredentials;
import nl.raldarel.bics2.common.web.authorization.AuthorizationThreadLocal;

import org.apache.logging.log4j.ThreadContext;
import org.slf4j.LoggerFactory;

/**
 * Factory to be able to generate tracer instances. It makes it possible to exclude certain classes from generating any entries.
 */
public final class AuditLogFactory extends AbstractAuditLog {
	/**
	 * The classes to exclude.
	 */
	private final Class<?>[] excludedClasses;
	
	/**
	 * Create an instance of {@link AuditLogFactory}.
	 * 
	 * @param excludedClasses The classes to exclude from auditing.
	 */
	public AuditLogFactory(Class<?>... excludedClasses) {
		// Copied so later changes to the caller's array cannot alter the exclusions.
		this.excludedClasses = excludedClasses.clone();
	}
	
	@Override
	protected void log(EOperation operation, Class<?> entity, String logMessage) {
		IUserCredentials creds = AuthorizationThreadLocal.get();
		
		String userInfo = "";
		// Without credentials on the current thread the user part is left out of the message.
		if (creds != null) {
			userInfo = ", user: " + creds.getLoginName() + ",";
		}
		
		String entityName = entity.getSimpleName();
		// Puts the entity name in the log4j thread context for the layout; it is not removed
		// afterwards.
		ThreadContext.put("entity", entityName);
		// One logger per entity, named from the audit family and the simple class name.
		LoggerFactory.getLogger(ELogType.AUDIT.family()+ "." +entityName).info("{}{} {}", operation.name(), userInfo, logMessage);
	}
	
	@Override
	protected boolean isAuditable(EOperation operation, Class<?> entityClass) {
		// Excluding a class also excludes all its subclasses.
		for (Class<?> clazz : excludedClasses)
			if (clazz.isAssignableFrom(entityClass))
				return false;
		return true;
	}
}

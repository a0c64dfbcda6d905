package nl.raldarel.bics2.common.persistence.internal.audit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One static logger instance serves the whole process; until setLogger is called, audit calls do
 * nothing.
 */
public abstract class AbstractAuditLog {

  /**
   * Replaced as a whole by setLogger, so setting null turns auditing off.
   */
  private static AbstractAuditLog currentLogger;

  /**
   * Marks an entity class for which no audit is logged, even if database operations are performed.
   */
  @Retention(RetentionPolicy.RUNTIME)
  @Target({ ElementType.TYPE })
  public @interface NotAuditable {
    // No content
  }

  /** DML operation being audited. */
  public static enum EOperation {
    INSERT, UPDATE, DELETE
  }

  protected abstract boolean isAuditable(EOperation operation, Class<?> entityClass);

  protected String valueToString(Object value) {
    // Can overwrite for specific value types
    if (value == null) { return "null"; }
    return value.toString();
  }

  protected abstract void log(EOperation operation, Class<?> entityClass, String message);

  /**
   * Classes marked NotAuditable are skipped before isAuditable is asked. propertyNames sets the
   * loop length, so currentState, and previousState when given, must be at least that long.
   */
  private void doLog(EOperation operation, Class<?> entityClass, String entityId, String[] propertyNames, Object[] previousState, Object[] currentState) {
    if (entityClass.getAnnotation(NotAuditable.class) != null) {
      return;
    }
    if (!isAuditable(operation, entityClass)) { return; }
    StringBuilder audit = new StringBuilder();
    audit.append('"').append(entityClass.getCanonicalName());
    // A null or empty id leaves out the bracket part, giving "com.x.Foo"{ instead of
    // "com.x.Foo[7]"{.
    if (entityId != null && entityId.length() > 0) {
      audit.append('[').append(entityId).append(']');
    }
    audit.append("\"{\n");
    for (int ii = 0; ii != propertyNames.length; ii++) {
      appendPropertyAudit(propertyNames, previousState, currentState, audit, ii);
    }
    audit.append("}\n");
    log(operation, entityClass, audit.toString());
  }

  /**
   * Without a previous state, every property is written as "name": "cur". With one, unchanged
   * properties are dropped and changed ones read "name": "old" -> "new".
   */
  private void appendPropertyAudit(String[] propertyNames, Object[] previousState, Object[] currentState, StringBuilder audit, int ii) {
    String previousValueString = null;
    if (previousState != null) {
      previousValueString = valueToString(previousState[ii]);
    }
    String currentValueString = valueToString(currentState[ii]);
    // Values are compared by their string form, so two null values, both written as "null", count
    // as unchanged.
    if (previousValueString != null && previousValueString.equals(currentValueString)) { return; }
    audit.append("\t\"").append(propertyNames[ii]).append("\": ");
    if (previousValueString != null) {
      audit.append("\"");
      audit.append(previousValueString);
      audit.append("\" -> ");
    }
    audit.append("\"");
    audit.append(currentValueString);
    audit.append("\";\n");
  }

  public static void setLogger(AbstractAuditLog logger) {
    currentLogger = logger;
  }

  public static AbstractAuditLog getLogger() {
    return currentLogger;
  }

  /**
   * Logs an audit entry through the current logger, if one is set.
   *
   * @param operation Operation being performed.
   * @param entityClass Class of the entity being operated upon.
   * @param entityId Id of the entity, may be null.
   * @param propertyNames Names of the entity properties.
   * @param previousState Property values before the operation, may be null.
   * @param currentState Property values after the operation.
   */
  public static void log(EOperation operation, Class<?> entityClass, String entityId, String[] propertyNames, Object[] previousState, Object[] currentState) {
    AbstractAuditLog log = getLogger();
    if (log != null) {
      log.doLog(operation, entityClass, entityId, propertyNames, previousState, currentState);
    }
  }
}

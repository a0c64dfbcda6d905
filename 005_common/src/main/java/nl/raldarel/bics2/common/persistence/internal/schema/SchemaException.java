/*
 * Checked exception that folds a list of Hibernate errors into one message and also keeps each
 * error as a suppressed exception.
 */
package nl.raldarel.bics2.common.persistence.internal.schema;

import java.util.List;

import org.hibernate.HibernateException;

/**
 * The schema tool reported one or more errors. The message lists them all; each is also attached as
 * a suppressed exception.
 */
public final class SchemaException extends Exception {

  private static final long serialVersionUID = 1L;

  /**
   * @param message what was being done
   * @param errors the errors
   */
  public SchemaException(final String message, final List<HibernateException> errors) {
    // createDetails must be static because it runs before the superclass constructor. With errors
    // "A" and "B", the message becomes the given text followed by A and B, each on its own line.
    super(message + createDetails(errors));
    errors.forEach(this::addSuppressed);
  }

  private static String createDetails(final List<HibernateException> errors) {
    StringBuilder details = new StringBuilder();
    for (HibernateException error : errors) {
      details.append(System.lineSeparator()).append(error.getMessage());
    }
    return details.toString();
  }
}

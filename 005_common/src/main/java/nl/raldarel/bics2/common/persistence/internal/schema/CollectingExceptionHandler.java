/*
 * Gathers schema-tool exceptions into a list instead of throwing them, so all failures of one run
 * can be inspected afterwards.
 */
package nl.raldarel.bics2.common.persistence.internal.schema;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.tool.schema.spi.CommandAcceptanceException;
import org.hibernate.tool.schema.spi.ExceptionHandler;

class CollectingExceptionHandler implements ExceptionHandler {

  private final List<HibernateException> exceptions = new ArrayList<>();

  @Override
  public void handleException(CommandAcceptanceException exception) {
    exceptions.add(exception);
  }

  /**
   * Overload that also accepts exceptions caught outside the tool's own reporting, such as
   * validation errors.
   */
  public void handleException(HibernateException exception) {
    exceptions.add(exception);
  }

  /**
   * Returns the live list, so later additions still show in it.
   */
  public List<HibernateException> getExceptions() {
    return this.exceptions;
  }
}

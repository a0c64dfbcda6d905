package nl.raldarel.bics2.common.persistence.internal;

import java.io.Closeable;

import org.hibernate.HibernateException;
import org.hibernate.Session;

public interface IDataSession extends Closeable {

  /**
   * Gets the actual hibernate session. Use with caution.
   */
  Session getHibernateSession();

  /**
   * Closes the session.
   */
  @Override
  void close() throws HibernateException;

  /**
   * Will mark the session as long.
   */
  void markAsLong();

  /**
   * Binding E to RuntimeException lets a plain lambda be passed to runInTx with no throws clause
   * at the call site.
   */
  @FunctionalInterface
  interface IRunnable extends IRunnableWithException<RuntimeException> {
    @Override
    void execute(IDataTx tx);
  }

  /**
   * The declared exception type E is what runInTx rethrows, so a checked exception from the body
   * reaches the caller unchanged.
   */
  @FunctionalInterface
  interface IRunnableWithException<E extends Exception> {
    void execute(IDataTx tx) throws E;
  }

  /**
   * The callable counterpart of IRunnable: the result is returned and only unchecked exceptions
   * can escape.
   */
  @FunctionalInterface
  interface ICallable<T> extends ICallableWithException<T, RuntimeException> {
    @Override
    T call(IDataTx tx);
  }

  @FunctionalInterface
  interface ICallableWithException<T, E extends Exception> {
    T call(IDataTx tx) throws E;
  }

  /**
   * Runs the runnable in a transaction.
   *
   * @param tx the runnable to run
   */
  <E extends Exception> void runInTx(IRunnableWithException<E> tx) throws E;

  /**
   * Calls the callable in a transaction.
   *
   * @param callable the callable to call
   * @return the result of the callable
   */
  <T, E extends Exception> T callInTx(ICallableWithException<T, E> callable) throws E;
}

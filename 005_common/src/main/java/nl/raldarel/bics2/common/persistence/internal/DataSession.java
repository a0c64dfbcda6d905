package nl.raldarel.bics2.common.persistence.internal;

import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;

import jakarta.persistence.PersistenceException;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

import nl.technolution.core.Log;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;

/**
 * An implementation of {@link IDataSession}.
 *
 */
public final class DataSession implements IDataSession {
    /**
     * System property key for the log stack trace threshold.
     *
     */
    public static final String LOG_THRESHOLD_KEY = DataSession.class.getName() + ".RECURSION_LOG_THRESHOLD";

    private static final Logger LOG = Log.getLogger();

    /**
     * Counter for the number of sessions created.
     *
     */
    private static final AtomicLong SESSION_ID_GENERATOR = new AtomicLong();

    /**
     * The recursion counter. This is a ThreadLocal because counting only makes sense when all calls in the chain (on the
     * stack) are called from the same thread.
     *
     */
    private static final ThreadLocal<RecursionCounter> RECURSION_COUNTER = ThreadLocal.withInitial(RecursionCounter::new);

    /**
     * When the number of nested calls is this many more than expected, this implementation will log a stack trace.
     */
    private static final int LOG_THRESHOLD = Integer.getInteger(LOG_THRESHOLD_KEY, 0);

    /**
     * Stops when closing the underlying {@link Session}.
     *
     */
    private final Stopwatch stopwatch = Stopwatch.createUnstarted();

    /**
     * For connecting to the database.
     *
     */
    private final SessionContext sessionContext;

    /**
     * Unique identifier of this session. Useful during the logging.
     *
     */
    private final long sessionId;

    /**
     * If true the code is running a long transaction.
     *
     */
    private boolean markedAsLong = false;

    /**
     * The wrapped hibernate session.
     *
     */
    private Session hibernateSession;

    private DataSession(SessionContext sessionContext) {
        this.sessionContext = Preconditions.checkNotNull(sessionContext,
                "No HibernateContext supplied to data session.");
        // Ids come from one counter shared by all sessions in the JVM, so they are unique per
        // process and rise in creation order, starting at 0.
        this.sessionId = SESSION_ID_GENERATOR.getAndIncrement();
    }

    /**
     * The Hibernate session is opened lazily on first use, so a transaction that never touches the
     * database opens no connection. The method is synchronized so two threads cannot both see null
     * and open two sessions. The stopwatch starts here, so the duration reported on close covers
     * only the time the Hibernate session was open.
     */
    @Override
    public synchronized Session getHibernateSession() {
        if (hibernateSession == null) {
            hibernateSession = newSessionFactory();
            stopwatch.start();
            sessionContext.onAfterCreateSession(sessionId, hibernateSession);
        }
        return hibernateSession;
    }

    /**
     * Opens a new hibernate session.
     * <p>
     * Package access to allow spying by Mockito.
     * @return a newly opened session (cf. {@link SessionFactory#openSession()}
     */
    Session newSessionFactory() {
        SessionFactory sessionFactory = sessionContext.getSessionFactory();
        if (sessionFactory == null) {
            throw new IllegalStateException(this.getClass().getName() + " has no session factory defined.");
        }

        return sessionFactory.openSession();
    }

    @Override
    public void markAsLong() {
        this.markedAsLong = true;
    }

    /**
     * HibernateExceptions from the callbacks or the transaction check are logged, not thrown, and
     * the Hibernate session is closed regardless. onAfterCloseSession runs in an inner finally, so
     * it is still reported when closing the Hibernate session itself fails.
     */
    @Override
    public synchronized void close() {
        // do nothing if never used
        if (hibernateSession == null) {
            // When no Hibernate session was ever opened, no listener is notified, neither before
            // nor after close.
            return;
        }

        try {
            // The guard is needed because Stopwatch.stop throws on a stopwatch that is not
            // running.
            if (stopwatch.isRunning()) {
                stopwatch.stop();
            }

            sessionContext.onBeforeCloseSession(sessionId, hibernateSession);

            // Normally inTx has already committed or rolled back by now. An active transaction
            // here is rolled back so closing leaves no work pending.
            if (hibernateSession.getTransaction().isActive()) {
                // check for structural bug in logical transaction decomposition
                LOG.error("Must not close a session with an active transaction");
                rollback();
            }
        } catch (HibernateException e) {
            LOG.error("Error in Hibernate transaction.", e);
        } finally {
            try {
                hibernateSession.close();
            } finally {
                final long durationMs = stopwatch.elapsed(TimeUnit.MILLISECONDS);
                sessionContext.onAfterCloseSession(sessionId, durationMs, markedAsLong);
            }
        }
    }

    /**
     * Rollback failures are logged and swallowed so close can still go on to close the session.
     */
    private void rollback() {
        try {
            hibernateSession.getTransaction().rollback();
        } catch (IllegalStateException | PersistenceException e) {
            LOG.error("Error rolling back tx", e);
        }
    }

    @Override
    public <E extends Exception> void runInTx(IRunnableWithException<E> runnable) throws E {
        inTx(asCallable(runnable), runnable::toString, false);
    }

    @Override
    public <T, E extends Exception> T callInTx(ICallableWithException<T, E> callable) throws E {
        return inTx(callable, callable::toString, false);
    }

    /**
     * Runs the provided callable in a transactional scope.
     *
     */
    private <T, E extends Exception> T inTx(ICallableWithException<T, E> callable, Supplier<String> logEnv,
            boolean nestingExpected) throws E {
        // The counter is per thread and is shared by every inTx call on this thread, across all
        // DataSession instances.
        RecursionCounter recursionCounter = RECURSION_COUNTER.get();
        recursionCounter.incrementNesting(nestingExpected);

        DataTx dataTx = new DataTx(this);
        boolean succes = false;

        try {
            T result = callable.call(dataTx);
            succes = true;
            return result;
        } finally {
            // The counter is decremented before commit or rollback, so a failing commit cannot
            // leave the level raised. When the outermost call ends, the thread-local entry is
            // removed, so a pooled thread starts its next chain from a fresh counter.
            if (recursionCounter.decrement() == 0) {
                RECURSION_COUNTER.remove();
            }

            // Commit happens only when the callable returned normally. Any exception or error from
            // it leads to a rollback and then propagates unchanged.
            if (succes) {
                dataTx.commit();
            } else {
                dataTx.rollback();
                LOG.debug("Rolled back transaction {}.", logEnv.get());
            }
        }
    }

    /**
     * Runs the provided callable in its own scope. Closes the underlying session as well.
     *
     */
    public static <E extends Exception> void runInDedicatedSession(SessionContext sessionContext,
            IRunnableWithException<E> runnable) throws E {
        inTx(sessionContext, asCallable(runnable), false);
    }

    /**
     * Runs the provided runnable in a new session where nesting is expected.
     *
     */
    public static <E extends Exception> void runInNestedSession(SessionContext sessionContext,
            IRunnableWithException<E> runnable) throws E {
        inTx(sessionContext, asCallable(runnable), true);
    }

    /**
     * Runs the callable in a new {@link DataSession}, i.e. the context does not have any existing DataSessions and is
     * not already in a transaction.
     *
     */
    public static <T, E extends Exception> T callInDedicatedSession(SessionContext sessionContext,
            ICallableWithException<T, E> callable) throws E {
        return inTx(sessionContext, callable, false);
    }

    /**
     * Runs the callable in a new {@link DataSession} that is expected to be nested within an already existing
     * DataSession.
     *
     */
    public static <T, E extends Exception> T callInNestedSession(SessionContext sessionContext,
            ICallableWithException<T, E> callable) throws E {
        return inTx(sessionContext, callable, true);
    }

    private static <T, E extends Exception> T inTx(SessionContext sessionContext, ICallableWithException<T, E> callable,
            boolean nested) throws E {
        // Each static entry point opens a fresh DataSession and closes it whether the callable
        // returns or throws, so no session outlives the call.
        try (DataSession dataSession = new DataSession(sessionContext);) {
            return dataSession.inTx(callable, callable::toString, nested);
        }
    }

    /**
     * Adapts a runnable to the callable form by returning null. toString is forwarded so rollback
     * logging names the runnable, not this adapter.
     */
    private static <T, E extends Exception> ICallableWithException<T, E> asCallable(IRunnableWithException<E> runnable) {
        return new ICallableWithException<>() {
            @Override
            @SuppressWarnings("synthetic-access")
            public T call(IDataTx dataTx) throws E {
                runnable.execute(dataTx);
                return null;
            }

            /**
             * Delegates the toString call to the runnable.
             *
             */
            @Override
            public String toString() {
                return runnable.toString();
            }
        };
    }

    /**
     * Tracks the nesting/recursing of the database code using this implementation of {@link IDataSession}.
     *
     */
    private static final class RecursionCounter {

        /**
         * How many levels deep are we.
         *
         */
        private int level = 0;

        /**
         * The threshold value of deep nesting. Starts counting at 0, only increments when nested is called.
         */
        private int threshold = 0;

        /**
         * Takes the expected nesting level into account when incrementing and logging depth and threshold.
         *
         */
        void incrementNesting(boolean nestingExpected) {
            // Threshold is raised before the level check, so a nested-expected call is measured
            // against its own expectation. With LOG_THRESHOLD 0, a dedicated call followed by a
            // nested one gives threshold 1 and level 1, so neither check logs and level becomes 2.
            // A dedicated call inside a dedicated call sees level 1 and threshold 0, and it logs.
            incrementThreshold(nestingExpected);
            validateAndIncrementLevel();
        }

        /**
         * Decrements the level.
         * @return the new level.
         */
        int decrement() {
            // Threshold never goes below zero. It drops on every decrement while positive, whether
            // or not the returning call was nested-expected.
            if (threshold > 0) {
                threshold--;
            }

            level--;

            return level;
        }

        private void incrementThreshold(boolean nestedExpected) {
            if (nestedExpected) {
                threshold++;
            }
            // A nested-expected call with no enclosing call logs here: threshold 1, level 0, and 1
            // - 0 > 0 with the default LOG_THRESHOLD of 0. Setting the system property higher
            // tolerates that many extra levels before logging.
            if (threshold - level > LOG_THRESHOLD) {
                logWithStacktrace("Detected non-nested call to runInNestedSession!");
            }
        }

        private void validateAndIncrementLevel() {
            if (level - threshold > LOG_THRESHOLD) {
                logWithStacktrace("Detected nested call (" + level + " levels) to runInDedicatedSession!");
            }
            level++;
        }

        private static void logWithStacktrace(String msg) {
            StringBuilder sb = new StringBuilder();
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            // Starts at index 3 to drop the frames for getStackTrace, this method and the counter
            // method that called it.
            for (int i = 3; i < stackTrace.length; i++) {
                sb.append("\n\t");
                sb.append(stackTrace[i]);
            }
            LOG.info("{}{}", msg, sb);
        }
    }
}

// Stand-in for the outside library nl.technolution.core, which cannot be had; written from its callers in this project.
package nl.technolution.core.scheduler;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Runs each task in its own thread. A task runs again at once while execute returns true, else at
 * the next run of its schedule; a disabled schedule is polled every second. Tasks added before
 * {@link #start()} begin on start; stop forgets all tasks.
 */
public final class Scheduler {

    private static final Logger LOG = Log.getLogger();

    private static final Duration DISABLED_POLL = Duration.ofSeconds(1);

    private final Clock clock;
    private final List<Entry> tasks = new ArrayList<>();
    private ExecutorService executor;
    private CountDownLatch stopSignal;

    /**
     * @param clock time source of the schedules
     */
    public Scheduler(Clock clock) {
        this.clock = clock;
    }

    /**
     * Starts running the added tasks.
     */
    public synchronized void start() {
        Preconditions.checkState(executor == null, "Scheduler already started");
        stopSignal = new CountDownLatch(1);
        executor = Executors.newCachedThreadPool(new ThreadFactoryBuilder().setNameFormat("scheduler-%d").setDaemon(true).build());
        tasks.forEach(this::submit);
    }

    /**
     * Asks all tasks to stop, waits for them and forgets them.
     *
     * @param timeout maximum time to wait
     * @param unit unit of timeout
     * @return whether all tasks ended in time
     */
    public synchronized boolean stop(long timeout, TimeUnit unit) {
        tasks.forEach(entry -> entry.task().getStopRequested().set(true));
        tasks.clear();
        if (executor == null) {
            return true;
        }
        stopSignal.countDown();
        executor.shutdown();
        try {
            return executor.awaitTermination(timeout, unit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        } finally {
            executor = null;
        }
    }

    /**
     * @param task the task
     * @param id name of the task, for logging
     * @param control gives the schedule and receives the status
     */
    public synchronized void addTask(ITask task, String id, ITaskControl control) {
        task.getStopRequested().set(false);
        Entry entry = new Entry(task, id, control);
        tasks.add(entry);
        if (executor != null) {
            submit(entry);
        }
    }

    private void submit(Entry entry) {
        CountDownLatch stop = stopSignal;
        executor.execute(() -> run(entry.task(), entry.id(), entry.control(), stop));
    }

    private void run(ITask task, String id, ITaskControl control, CountDownLatch stop) {
        Thread.currentThread().setName("task-" + id);
        try {
            while (!task.getStopRequested().get()) {
                ISchedule schedule = control.getSchedule();
                Instant next;
                if (!schedule.isEnabled()) {
                    control.updateStatus(ETaskStatus.DISABLED);
                    next = clock.instant().plus(DISABLED_POLL);
                } else {
                    control.updateStatus(ETaskStatus.RUNNING);
                    try {
                        boolean again = task.execute();
                        control.updateStatus(ETaskStatus.WAITING);
                        next = again ? clock.instant() : schedule.getNextRun(clock.instant(), false);
                    } catch (AbortException e) {
                        LOG.error("Task {} aborted: {}", id, e.getMessage(), e);
                        control.updateStatus(ETaskStatus.ABORTED);
                        return;
                    } catch (RuntimeException e) {
                        LOG.warn("Task {} failed", id, e);
                        control.updateStatus(ETaskStatus.FAILED);
                        next = schedule.getNextRun(clock.instant(), true);
                    }
                }
                long waitMillis = Duration.between(clock.instant(), next).toMillis();
                if (waitMillis > 0 && stop.await(waitMillis, TimeUnit.MILLISECONDS)) {
                    return;
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private record Entry(ITask task, String id, ITaskControl control) {
    }
}

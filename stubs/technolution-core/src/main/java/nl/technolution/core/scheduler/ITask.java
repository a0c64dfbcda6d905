// Stand-in for the outside library nl.technolution.core, which cannot be had; written from its callers in this project.
package nl.technolution.core.scheduler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A task the {@link Scheduler} runs.
 */
public interface ITask {

    /**
     * Does one step of work.
     *
     * @return true to be run again at once, false to wait for the next interval
     */
    boolean execute();

    /**
     * @return flag the scheduler raises when it stops; long running work checks it
     */
    AtomicBoolean getStopRequested();
}

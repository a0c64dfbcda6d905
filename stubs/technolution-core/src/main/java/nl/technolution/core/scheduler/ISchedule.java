// Stand-in for the outside library nl.technolution.core, which cannot be had; written from its callers in this project.
package nl.technolution.core.scheduler;

import java.time.Instant;

/**
 * When a task runs.
 */
public interface ISchedule {

    /**
     * @return whether the task runs at all
     */
    boolean isEnabled();

    /**
     * @param now the current time
     * @param failed whether the last run failed
     * @return time of the next run
     */
    Instant getNextRun(Instant now, boolean failed);
}

// Stand-in for the outside library nl.technolution.core, which cannot be had; written from its callers in this project.
package nl.technolution.core.scheduler;

/**
 * Link between the scheduler and the owner of a task.
 */
public interface ITaskControl {

    /**
     * Read again before every run, so a schedule may change while the task is scheduled.
     *
     * @return current schedule of the task
     */
    ISchedule getSchedule();

    /**
     * @param status new status of the task
     */
    void updateStatus(ETaskStatus status);
}

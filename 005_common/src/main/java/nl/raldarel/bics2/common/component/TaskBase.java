/*
 * Base for scheduled tasks: subclasses give their schedule settings, and each instance owns one
 * stop flag the scheduler raises.
 */
package nl.raldarel.bics2.common.component;

import java.util.concurrent.atomic.AtomicBoolean;

import nl.raldarel.bics2.common.component.config.TaskConfig;
import nl.technolution.core.scheduler.ITask;

/**
 * Base of all scheduled tasks of the components. The scheduler calls {@link #execute()} according to the schedule
 * built from {@link #getTaskConfig()}, which is read again before every run.
 */
public abstract class TaskBase implements ITask {

    /** Raised by the scheduler when it stops; long running work checks it. */
    private final AtomicBoolean stopRequested = new AtomicBoolean();

    /**
     * @return the current schedule settings of this task
     */
    public abstract TaskConfig getTaskConfig();

    /**
     * Final, so subclasses can't swap the flag; the same object is returned on every call and
     * never reset here.
     */
    @Override
    public final AtomicBoolean getStopRequested() {
        return stopRequested;
    }
}

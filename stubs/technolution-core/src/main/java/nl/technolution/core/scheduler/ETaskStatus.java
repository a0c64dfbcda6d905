// Stand-in for the outside library nl.technolution.core, which cannot be had; written from its callers in this project.
package nl.technolution.core.scheduler;

/**
 * Status of a scheduled task.
 */
public enum ETaskStatus {
    /** Not enabled by its schedule. */
    DISABLED,
    /** Executing. */
    RUNNING,
    /** Waiting for its next run. */
    WAITING,
    /** Last run threw; waiting for the retry. */
    FAILED,
    /** Stopped for good by an {@link AbortException}. */
    ABORTED
}

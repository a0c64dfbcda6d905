// Stand-in for the outside library nl.technolution.core, which cannot be had; written from its callers in this project.
package nl.technolution.core.scheduler;

/**
 * Thrown when work cannot go on; a task that throws it is not run again.
 */
public class AbortException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public AbortException(String message) {
        super(message);
    }
}

package nl.raldarel.bics2.main;

import org.apache.commons.daemon.DaemonInitException;

/**
 * Thrown where application can't continue.
 *
 * @see ApplicationMain
 * 
 */
public final class ApplicationException extends DaemonInitException {

    /** Application runtime exit code */
    public static enum EExitCode {
        /** Exit with no failure */
        OK,
        /** Resource/configuration error */
        CFG_ERROR,
        /** Application starting failed */
        START_ERROR,
        /** Application stopping failed | unhandled exception */
        STOP_ERROR,
        /** System exception, usually from inside thread */
        SYS_ERROR
    }

    /** The application exit code */
    private final EExitCode exitCode;

    /**
     * @param exitCode the code
     * @param message description
     * @see DaemonInitException#DaemonInitException(String)
     */
    public ApplicationException(EExitCode exitCode, String message) {
        super(message);
        // Main's systemExit uses this code's ordinal as the process exit status, so reordering
        // EExitCode changes the numbers callers see.
        this.exitCode = exitCode;
    }

    /**
     * @param exitCode the code
     * @param message description
     * @param t the cause
     * @see DaemonInitException#DaemonInitException(String, Throwable)
     */
    public ApplicationException(EExitCode exitCode, String message, Throwable t) {
        // The cause travels with the exception; the exit code is kept apart so the runner can
        // choose the process status.
        super(message, t);
        this.exitCode = exitCode;
    }

    /**
     * @return application exit code
     */
    public EExitCode getExitCode() {
        return exitCode;
    }
}

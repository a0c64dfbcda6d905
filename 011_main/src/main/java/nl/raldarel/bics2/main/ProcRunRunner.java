package nl.raldarel.bics2.main;

import java.io.IOException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import nl.raldarel.bics2.main.ApplicationException.EExitCode;

/**
 * Application process wrapper for 3rd party runner, e.g. setup to run as single service instance.
 *
 * @see ApplicationMain
 * 
 */
public final class ProcRunRunner {

    /**
     * Zero permits: execute blocks on it until stop() releases one.
     */
    private static final Semaphore BLOCK_SEMAPHORE = new Semaphore(0);

    private static final int DEFAULT_ERROR_LEVEL = 1;
    
    private ProcRunRunner() {
    }

    /**
     * Start application
     *
     * @param args application arguments
     */
    public static void execute(String[] args) {
        // Drops a permit left by an earlier stop() so this run waits for a new one.
        BLOCK_SEMAPHORE.drainPermits();

        ApplicationMain main = new ApplicationMain();
        try {
            main.init(args);
            main.start();
        } catch (ApplicationException ex) {
            createWindowsEvent(DEFAULT_ERROR_LEVEL, ex.toString());
            // Exits the process, so the wait below is reached only after a successful start.
            ApplicationMain.systemExit(ex.getExitCode(), ex);
        } catch (Throwable ex) {
            createWindowsEvent(DEFAULT_ERROR_LEVEL, ex.toString());
            ApplicationMain.systemExit(EExitCode.SYS_ERROR, ex);
        }

        try {
            BLOCK_SEMAPHORE.acquire();
            main.stop();
            main.destroy();
        } catch (Throwable ex) {
            ApplicationMain.systemExit(EExitCode.STOP_ERROR, ex);
        }

        // A 1 second guard here, against 10 seconds in ApplicationMain.main.
        ApplicationMain.startShutdownGuard(1, TimeUnit.SECONDS);
    }

    /**
     * Service stop is handled
     *
     * @param args ignored
     */
    public static void stop(String[] args) {
        System.out.println("*** Service stop is triggered ***");
        BLOCK_SEMAPHORE.release();
    }
    
    /**
     * Execute windows event creation.
     * @param id the id for the message
     * @param description the description for the message
     */
    public static void createWindowsEvent(int id, String description) {
        // double quotes would end the quoted description and allow extra arguments
        String safeDescription = String.valueOf(description).replace('"', '\'');
        // eventcreate is a Windows command; where it can't run, exec throws IOException and only a
        // console line is printed.
        String command = String.format("eventcreate /l APPLICATION /so \"%s\" /t ERROR /id %d /d \"%s\"", "bics2suite", id, safeDescription);
        try {
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            System.err.println("*** Unable to write to windows event log ***");
        }
    }
}

/*
 * Routes each message to the update logger or the communication logger. Both loggers are fetched
 * from the logger service on every call and are named after ConfigUpdateTask.
 */
package nl.raldarel.bics2.config.update;

import nl.raldarel.bics2.common.access.applic.ILogService;
import nl.raldarel.bics2.common.access.applic.ILoggerService;

/**
 * Log of the configuration update: progress goes to the update log, downloads to the communication log.
 */
public final class ConfigUpdateLog {

    private final ILoggerService loggerService;

    public ConfigUpdateLog(ILoggerService loggerService) {
        this.loggerService = loggerService;
    }

    public void logInfo(String message, Object... args) {
        getUpdateLog().info(message, args);
    }

    public void logWarn(String message) {
        getUpdateLog().warn(message);
    }

    /**
     * A failed download is written to both logs, so it shows in the update history and next to the
     * download traffic.
     */
    public void logDownloadFailed(String message) {
        getUpdateLog().warn(message);
        getCommLog().warn(message);
    }

    public void logFileReceived(String content) {
        getCommLog().info("Received file:\n{}", content);
    }

    private ILogService getUpdateLog() {
        return loggerService.getUpdateLogger(ConfigUpdateTask.class);
    }

    private ILogService getCommLog() {
        return loggerService.getCommLogger(ConfigUpdateTask.class);
    }
}

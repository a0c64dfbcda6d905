/*
 * All three severity levels share one signature, so callers choose the level by method rather than
 * by an argument.
 */
package nl.raldarel.bics2.common.access.applic;

/**
 * A log for one family and requester. Messages use slf4j {} placeholders; a trailing exception
 * argument is logged with its stack trace.
 */
public interface ILogService {

    void info(String message, Object... args);

    void warn(String message, Object... args);

    void error(String message, Object... args);
}

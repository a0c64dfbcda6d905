package nl.raldarel.bics2.common.access.applic;

/**
 * Provides the communication and update logs.
 */
public interface ILoggerService {

    /**
     * @param requester the class that writes to the log
     * @return the communication log
     */
    ILogService getCommLogger(Class<?> requester);

    /**
     * @param requester the class that writes to the log
     * @return the update log
     */
    ILogService getUpdateLogger(Class<?> requester);
}

/*
 * Gives callers loggers for communication or for updates. Each logger is an ApplicLogService built
 * from a log type family and the class that asks for it.
 */
package nl.raldarel.bics2.applic.logging;

import nl.raldarel.bics2.common.access.applic.ELogType;
import nl.raldarel.bics2.common.access.applic.ILogService;
import nl.raldarel.bics2.common.access.applic.ILoggerService;

/**
 * Provides communication and update loggers backed by {@link ApplicLogService}.
 */
public final class ApplicLoggerService implements ILoggerService {

	/**
	 * Each call creates a new logger; nothing is cached between calls.
	 */
	@Override
	public ILogService getCommLogger(final Class<?> requester) {
		return new ApplicLogService(ELogType.COMMUNICATION.family(), requester);
	}

	@Override
	public ILogService getUpdateLogger(final Class<?> requester) {
		return new ApplicLogService(ELogType.UPDATE.family(), requester);
	}

}

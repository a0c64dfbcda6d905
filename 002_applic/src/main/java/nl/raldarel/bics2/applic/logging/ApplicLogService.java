/*
 * slf4j-backed ILogService whose logger name is the family, a dot, then the requester's fully
 * qualified class name. Each method forwards the message and arguments unchanged, so slf4j {}
 * placeholders are filled from args in order.
 */
package nl.raldarel.bics2.applic.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import nl.raldarel.bics2.common.access.applic.ILogService;

/**
 * Writes to the slf4j logger named "family.requester", so each log family can be routed to its own
 * file.
 */
final class ApplicLogService implements ILogService {

    private final Logger logger;

    ApplicLogService(String family, Class<?> requester) {
        // For example, family audit and requester com.x.Foo give the logger audit.com.x.Foo. A
        // null requester throws NullPointerException here.
        this.logger = LoggerFactory.getLogger(family + "." + requester.getName());
    }

    @Override
    public void info(String message, Object... args) {
        logger.info(message, args);
    }

    @Override
    public void warn(String message, Object... args) {
        logger.warn(message, args);
    }

    @Override
    public void error(String message, Object... args) {
        logger.error(message, args);
    }
}

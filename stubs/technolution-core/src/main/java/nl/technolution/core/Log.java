// Stand-in for the outside library nl.technolution.core, which cannot be had; written from its callers in this project.
package nl.technolution.core;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logger lookup for the calling class.
 */
public final class Log {

    private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    private Log() {
        // Do not instantiate.
    }

    /**
     * @return the logger named after the class that calls this method
     */
    public static Logger getLogger() {
        return LoggerFactory.getLogger(WALKER.getCallerClass());
    }
}

/*
 * Formats each sent, failed or received message as one entry and hands it to the ILogService, with
 * the info first and the content on the next line. The prefix is concatenated into the pattern,
 * and the remaining arguments follow in the order of the {} markers.
 */
package nl.raldarel.bics2.comm;

import nl.raldarel.bics2.common.access.applic.ILogService;

/**
 * Writes the communication log to a log service, each line starting with a prefix.
 */
public final class DefaultCommunicationLog implements ICLCommunicationLog {

    private final ILogService logService;
    private final String prefix;

    public DefaultCommunicationLog(final ILogService logService) {
        // Without a prefix, the patterns are logged as written.
        this(logService, "");
    }

    public DefaultCommunicationLog(final ILogService logService, final String prefix) {
        this.logService = logService;
        this.prefix = prefix;
    }

    @Override
    public void logSentMessage(final String info, final String content, final String messageId) {
        logService.info(prefix + "Message {} sent. {}\n{}", messageId, info, content);
    }

    @Override
    public void logSendMessageFailed(final String info, final String content, final String messageId,
            final String error) {
        // Failures go to warn and the others to info. The error is placed before the info so that
        // it is read first.
        logService.warn(prefix + "Sending message {} failed: {}. {}\n{}", messageId, error, info, content);
    }

    @Override
    public void logReceivedMessage(final String info, final String content) {
        logService.info(prefix + "Message received. {}\n{}", info, content);
    }
}

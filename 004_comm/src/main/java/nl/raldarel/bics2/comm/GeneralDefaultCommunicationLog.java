/*
 * Routes every call to one of two logs, chosen anew on each call. log() reads the
 * HomeAccountConfig from the config query service and takes demoLog when demo mode is on, runLog
 * otherwise. Because the choice is made per message, a change of mode takes effect on the next
 * logged message without rebuilding this object.
 */
package nl.raldarel.bics2.comm;

import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;

/**
 * Hands each line to the demo log or the normal log, after the run mode of the home account at
 * that moment.
 */
public final class GeneralDefaultCommunicationLog implements ICLCommunicationLog {

    private final ICLCommunicationLog demoLog;
    private final ICLCommunicationLog runLog;
    private final IConfigQueryService configService;

    public GeneralDefaultCommunicationLog(final ICLCommunicationLog demoLog, final ICLCommunicationLog runLog,
            final IConfigQueryService configService) {
        this.demoLog = demoLog;
        this.runLog = runLog;
        this.configService = configService;
    }

    private ICLCommunicationLog log() {
        return configService.getLocalConfig(HomeAccountConfig.class).isDemoMode() ? demoLog : runLog;
    }

    @Override
    public void logSentMessage(final String info, final String content, final String messageId) {
        // The arguments are passed on unchanged; only the target log differs.
        log().logSentMessage(info, content, messageId);
    }

    @Override
    public void logSendMessageFailed(final String info, final String content, final String messageId,
            final String error) {
        log().logSendMessageFailed(info, content, messageId, error);
    }

    @Override
    public void logReceivedMessage(final String info, final String content) {
        log().logReceivedMessage(info, content);
    }
}

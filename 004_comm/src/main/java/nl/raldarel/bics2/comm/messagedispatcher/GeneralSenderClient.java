/*
 * Delegates each send to one of two sender clients, choosing by the demo flag of the local
 * HomeAccountConfig.
 */
package nl.raldarel.bics2.comm.messagedispatcher;

import nl.raldarel.bics2.comm.config.MailTimeouts;
import nl.raldarel.bics2.comm.entity.EriMailQueueEntry;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;

/**
 * Sends through the demo client in DEMO mode and through the normal client otherwise; the run mode
 * is read for every message.
 */
public final class GeneralSenderClient implements ISenderClient {

    private final ISenderClient demoClient;
    private final ISenderClient runClient;

    public GeneralSenderClient(final ISenderClient demoClient, final ISenderClient runClient) {
        this.demoClient = demoClient;
        this.runClient = runClient;
    }

    @Override
    public void sendMessage(final EriMailQueueEntry message, final MailTimeouts timeouts,
            final IConfigQueryService configurationAccessor) throws MessageException {
        // Unlike GeneralRetrievalClient, this reads the flag from the configuration service rather
        // than from an argument. A change to demo mode therefore takes effect on the next message
        // without rebuilding this client. The message, timeouts and accessor are passed on
        // unchanged.
        final boolean demo = configurationAccessor.getLocalConfig(HomeAccountConfig.class).isDemoMode();
        (demo ? demoClient : runClient).sendMessage(message, timeouts, configurationAccessor);
    }
}

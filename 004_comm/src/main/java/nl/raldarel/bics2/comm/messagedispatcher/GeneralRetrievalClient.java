/*
 * Chooses between two retrieval clients on each call to createSession, using the demo flag of the
 * account config passed in.
 */
package nl.raldarel.bics2.comm.messagedispatcher;

import nl.raldarel.bics2.comm.config.MailTimeouts;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;

/**
 * Retrieves through the demo client in DEMO mode and through the normal client otherwise.
 */
public final class GeneralRetrievalClient implements IRetrievalClient {

    private final IRetrievalClient demoClient;
    private final IRetrievalClient runClient;

    public GeneralRetrievalClient(final IRetrievalClient demoClient, final IRetrievalClient runClient) {
        this.demoClient = demoClient;
        this.runClient = runClient;
    }

    @Override
    public IRetrievalSession createSession(final HomeAccountConfig accountConfig, final MailTimeouts timeouts,
            final String soapServiceUrl) throws MessageException {
        // The choice is made once per session, so a session that already exists keeps its client
        // even if the demo flag changes later. All arguments are passed on unchanged.
        return (accountConfig.isDemoMode() ? demoClient : runClient).createSession(accountConfig, timeouts,
                soapServiceUrl);
    }
}

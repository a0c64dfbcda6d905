/*
 * Factory for retrieval sessions. GeneralRetrievalClient picks an implementation on each call, and
 * MessageRetrievalTask uses the session it returns.
 */
package nl.raldarel.bics2.comm.messagedispatcher;

import nl.raldarel.bics2.comm.config.MailTimeouts;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;

/**
 * Opens sessions to fetch the messages waiting for the home account.
 */
public interface IRetrievalClient {

    IRetrievalSession createSession(HomeAccountConfig accountConfig, MailTimeouts timeouts, String soapServiceUrl)
            throws MessageException;
}

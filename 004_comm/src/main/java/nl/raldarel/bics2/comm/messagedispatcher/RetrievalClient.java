/*
 * Creates message retrieval sessions for home accounts, supporting only the web service account
 * type by delegating to the SOAP request client.
 */
package nl.raldarel.bics2.comm.messagedispatcher;

import java.util.Objects;

import nl.raldarel.bics2.comm.config.MailTimeouts;
import nl.raldarel.bics2.comm.soap.MessageSoapRequestClient;
import nl.raldarel.bics2.common.access.comm.EAccountType;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/*
 * This class encapsulates all account-type-related behavior.
 */
public class RetrievalClient implements IRetrievalClient {

  private final static Logger LOG = Log.getLogger();

  private final MessageSoapRequestClient soapClient;

  public RetrievalClient(MessageSoapRequestClient soapClient) {
    this.soapClient = Objects.requireNonNull(soapClient);
  }

  /**
   * Creates a session to retrieve messages for the given home account configuration.
   */
  @Override
  public final IRetrievalSession createSession(HomeAccountConfig accountConfig, MailTimeouts timeouts, String soapServiceUrl) {
    // Any other account type, null included, gets IllegalArgumentException rather than a session.
    if (accountConfig.getAccountType() == EAccountType.WEBSERVICE) {
      LOG.info("Connecting to SOAP server at {}", soapServiceUrl);
      // The session comes straight from the SOAP client and is built from the account config and
      // timeouts alone.
      return soapClient.createSession(accountConfig, timeouts);

    } else {
      throw new IllegalArgumentException("Unsupported account type: " + accountConfig.getAccountType());
    }
  }
}

/*
 * Checks whether Hermes still accepts this installation's credentials by asking the SOAP client to
 * count messages for the home mailbox, using the local mail sender timeouts. A normal return means
 * authenticated, and an authentication exception means not authenticated. Other message errors and
 * communication failures are logged and thrown, so callers get false only for a definite
 * rejection.
 */
package nl.raldarel.bics2.comm.auth;

import jakarta.inject.Inject;

import nl.raldarel.bics2.comm.config.MailSenderConfig;
import nl.raldarel.bics2.comm.config.MailTimeouts;
import nl.raldarel.bics2.comm.messagedispatcher.MessageAuthenticationException;
import nl.raldarel.bics2.comm.messagedispatcher.MessageException;
import nl.raldarel.bics2.comm.soap.MessageSoapRequestClient;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.auth.IHermesAuthVerificationService;
import nl.raldarel.bics2.common.exception.CommunicationException;
import nl.raldarel.bics2.common.exception.UnexpectedException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation for {@link IHermesAuthVerificationService}
 */
public final class HermesAuthVerificationService implements IHermesAuthVerificationService {

  private static final Logger LOG = LoggerFactory.getLogger(HermesAuthVerificationService.class);

  private final IConfigQueryService configQueryService;
  private final MessageSoapRequestClient messageSoapRequestClient;

  @Inject
  public HermesAuthVerificationService(
      final IConfigQueryService configQueryService,
      final MessageSoapRequestClient messageSoapRequestClient
  ) {
    this.configQueryService = configQueryService;
    this.messageSoapRequestClient = messageSoapRequestClient;
  }

  @Override
  public boolean verifyAuth() {
    LOG.info("Verify Hermes authentication");
    try {
      // The count itself is discarded; only whether the call completes matters.
      messageSoapRequestClient.countMessages(getSenderId(), getTimeouts());
      LOG.info("Result: authenticated");
      return true;
    } catch (MessageAuthenticationException e) {
      LOG.info("Result: not authenticated");
      return false;
    } catch (MessageException e) {
      final String errorMessage = "Failed to verify the Hermes authentication";
      LOG.error(errorMessage, e);
      throw new UnexpectedException(errorMessage, e);
    } catch (CommunicationException e) {
      final String errorMessage = "Failed to verify the Hermes authentication";
      LOG.error(errorMessage, e);
      throw e;
    }
  }

  private String getSenderId() {
    final HomeAccountConfig accountConfig = configQueryService.getLocalConfig(HomeAccountConfig.class);

    // This is the same EDI mailbox number that the registration builder sends as MeldId.
    return accountConfig.getSenderConfig().getEdiMailboxNumber();
  }

  private MailTimeouts getTimeouts() {
    final MailSenderConfig senderConfig = configQueryService.getLocalConfig(MailSenderConfig.class);

    return senderConfig.getTimeouts();
  }
}

/*
 * Runs one renewal round. It checks that a current key pair exists, has the facade generate a new
 * pair, builds and signs the registration message, posts it over HTTP and reports the outcome back
 * to the facade. The facade holds the shared state: the builder reads the new pair from it, the
 * signer reads the current pair, and confirmAuthRenewal or denyAuthRenewal closes the round.
 * Server errors and transport failures raise CommunicationException without a denial. Other
 * non-2xx statuses and negative responses deny the renewal. Security and XML errors become
 * UnexpectedException.
 */
package nl.raldarel.bics2.comm.auth;

import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;
import jakarta.xml.bind.JAXBException;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Objects;

import nl.raldarel.bics2.comm.config.DownloadConfig;
import nl.raldarel.bics2.comm.soap.SignatureGenerator;
import nl.raldarel.bics2.common.access.comm.ILocalAuthKeyConfigFacade;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.auth.HermesAuthConfig;
import nl.raldarel.bics2.common.auth.IHermesAuthRenewalService;
import nl.raldarel.bics2.common.entity.hermesauth.LocalAuthKeyConfig;
import nl.raldarel.bics2.common.exception.CommunicationException;
import nl.raldarel.bics2.common.exception.UnexpectedException;
import nl.raldarel.bics2.common.web.authorization.ResponseMessage;
import nl.raldarel.bics2.common.web.i18n.I18nMessage;
import nl.raldarel.bics2.xml.embis.registration.request.RegistrationRequestMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Renews the Hermes authentication: a new key pair is registered with a request signed by the current key pair.
// The request is Base64 encoded and posted as form field "data" to the configured register URL.
public class HermesAuthRenewalService implements IHermesAuthRenewalService {

  private static final Logger LOG = LoggerFactory.getLogger(HermesAuthRenewalService.class);

  private final ILocalAuthKeyConfigFacade localAuthKeyConfigFacade;
  private final IConfigQueryService configQueryService;
  private final HermesAuthRegistrationMessageBuilder registrationMessageBuilder;

  @Inject
  public HermesAuthRenewalService(
      final ILocalAuthKeyConfigFacade localAuthKeyConfigFacade,
      final IConfigQueryService configQueryService,
      final HermesAuthRegistrationMessageBuilder registrationMessageBuilder
  ) {
    this.localAuthKeyConfigFacade = localAuthKeyConfigFacade;
    this.configQueryService = configQueryService;
    this.registrationMessageBuilder = registrationMessageBuilder;
  }

  public void renewAuth() {
    LOG.info("Renew Hermes authentication");

    final LocalAuthKeyConfig localAuthConfig = localAuthKeyConfigFacade.getLocalAuthKeyConfig();
    // Without a current pair there is nothing to sign with, so the round fails before any new pair
    // is generated.
    Objects.requireNonNull(localAuthConfig.getCurrentKeyPair(), "Expected existing key pair");
    // This must come before building the message, because the builder puts the new pair's public
    // key into the request.
    localAuthKeyConfigFacade.generateNewKeyPair();
    try {
      final RegistrationRequestMessage request = registrationMessageBuilder.createRegistrationRequestMessage();
      // The signature comes from the current key pair, while the payload carries the new public
      // key.
      final String signedRequest = signRequest(request);
      final HttpResponse<String> response = sendRenewAuthMessage(signedRequest);
      final Response.Status status = Response.Status.fromStatusCode(response.statusCode());
      // A 5xx throws without calling denyAuthRenewal, so the round is neither confirmed nor
      // denied.
      if (status.getFamily() == Response.Status.Family.SERVER_ERROR) {
        final String errorMessage = "Failed to renew the Hermes authentication - received status \"" + status + "\"";
        LOG.error(errorMessage);
        throw new CommunicationException(errorMessage);
      }
      // Any other non-2xx status, such as a 400 or a 302 (redirects are not followed), denies the
      // renewal with the status text and then throws.
      if (status.getFamily() != Response.Status.Family.SUCCESSFUL) {
        final String errorMessage = "Failed to renew the Hermes authentication - received status \"" + status + "\"";
        localAuthKeyConfigFacade.denyAuthRenewal(I18nMessage.builder().message(errorMessage).build());
        LOG.error(errorMessage);
        throw new UnexpectedException(errorMessage);
      }

      // Only a 2xx body is parsed, and a parse failure ends up in the JAXBException handler.
      final ResponseMessage responseMessage = registrationMessageBuilder.parseRegistrationResponseMessage(response.body());
      if (responseMessage.isSuccess()) {
        // What gets confirmed is the ValidUntil computed into the signed request, not a value
        // taken from the response.
        localAuthKeyConfigFacade.confirmAuthRenewal(request.getRegistrationRequest().getValidUntil());
      } else {
        // A negative result is denied with the response's own reason and does not throw, unlike
        // the status failures above.
        final I18nMessage reason = responseMessage.toI18nMessage();
        LOG.warn("Renew Hermes authentication failed with error {}", reason.getMessage());
        localAuthKeyConfigFacade.denyAuthRenewal(reason);
      }
    } catch (GeneralSecurityException | JAXBException e) {
      final String errorMessage = "Failed to renew the Hermes authentication";
      LOG.error(errorMessage, e);
      throw new UnexpectedException(errorMessage, e);
    }
  }

  private String signRequest(final RegistrationRequestMessage request) throws GeneralSecurityException {
    // The signer is built from the current pair's KeyPair and signs the message as a
    // RegistrationRequestMessage.
    return new SignatureGenerator(localAuthKeyConfigFacade.getLocalAuthKeyConfig().getCurrentKeyPair().getKeyPair())
        .generateSignature(request, RegistrationRequestMessage.class);
  }

  @Deprecated(since = "FOR TESTING PURPOSES ONLY!!!")
  HttpResponse<String> sendRenewAuthMessage(final String message) throws CommunicationException {
    final HermesAuthConfig authConfig = configQueryService.getGlobalConfig(HermesAuthConfig.class);
    final DownloadConfig downloadConfig = configQueryService.getGlobalConfig(DownloadConfig.class);

    final HttpRequest request = HttpRequest.newBuilder()
        .uri(URI.create(authConfig.getRegisterUrl().replace("{lang}", "en")))
        .timeout(downloadConfig.getReadTimeout())
        .header("Content-Type", "application/x-www-form-urlencoded")
        .POST(createBodyPublisher(message))
        .build();

    try {
      return getClient(downloadConfig).send(request, HttpResponse.BodyHandlers.ofString());
    } catch (IOException | InterruptedException e) {
      String errorMessage = "Unable to renew Hermes authentication";
      LOG.error(errorMessage, e);
      throw new CommunicationException(errorMessage, e);
    }
  }

  private HttpRequest.BodyPublisher createBodyPublisher(final String message) {
    // The message is encoded twice: Base64 over its UTF-8 bytes, then URL encoding, because "+",
    // "/" and "=" are special in form bodies. For example, the Base64 "YQ==" is sent as
    // "data=YQ%3D%3D".
    final String encodedMessage = Base64.getEncoder().encodeToString(message.getBytes(StandardCharsets.UTF_8));
    return HttpRequest.BodyPublishers.ofString("data=" + URLEncoder.encode(encodedMessage, StandardCharsets.UTF_8));
  }

  private HttpClient getClient(final DownloadConfig downloadConfig) {
    // A new client is built for each call, with the download connect timeout. Because redirects
    // are never followed, a 3xx reaches the status checks as a non-success.
    return HttpClient.newBuilder()
        .connectTimeout(downloadConfig.getConnectionTimeout())
        .followRedirects(HttpClient.Redirect.NEVER)
        .build();
  }
}

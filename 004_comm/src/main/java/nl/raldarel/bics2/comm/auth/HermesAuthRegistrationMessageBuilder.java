/*
 * Builds the XML registration request that announces the newly generated key pair to Hermes, and
 * parses the XML response into a ResponseMessage. Building reads the home account config, the
 * global auth and key configs and the instance UUID. It turns the stored new public key into an
 * RSA modulus and exponent, and stamps the request time, the validity end and a request number
 * from the injected clock. The public overload marshals the message with an optional return URL
 * and request number. The renewal service uses the package-private no-argument variant and signs
 * the message object itself.
 */
package nl.raldarel.bics2.comm.auth;

import jakarta.inject.Inject;
import jakarta.xml.bind.JAXBException;

import java.math.BigInteger;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.time.Clock;
import java.time.ZonedDateTime;
import java.util.List;

import nl.raldarel.bics2.comm.soap.RegisterXmlUtil;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.raldarel.bics2.common.access.comm.ILocalAuthKeyConfigFacade;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.auth.HermesAuthConfig;
import nl.raldarel.bics2.common.auth.IHermesAuthRegistrationMessageBuilder;
import nl.raldarel.bics2.common.config.Bics2Uuid;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.hermesauth.KeyPairEntry;
import nl.raldarel.bics2.common.web.authorization.ResponseMessage;
import nl.raldarel.bics2.xml.embis.registration.request.ObjectFactory;
import nl.raldarel.bics2.xml.embis.registration.request.RegistrationRequestMessage;
import nl.raldarel.bics2.xml.embis.registration.request.TypeRegistrationRequest;
import nl.raldarel.bics2.xml.embis.registration.response.RegistrationResponseMessage;
import nl.raldarel.bics2.xml.embis.registration.response.TypeErrorMessage;
import nl.raldarel.bics2.xml.embis.registration.response.TypeRegistrationResponse;
import nl.raldarel.bics2.xml.embis.registration.response.TypeResult;
import nl.raldarel.bics2.xml.embis.registration.xmldsig.KeyValue;
import nl.raldarel.bics2.xml.embis.registration.xmldsig.RSAKeyValue;

/**
 * Bouwt het registratie-bericht voor de Hermes service.
 */
public final class HermesAuthRegistrationMessageBuilder implements IHermesAuthRegistrationMessageBuilder {
  /**
   * Schema name passed along when unmarshalling a registration response.
   */
  private static final String RESPONSE_XSD = "EMBIS_Registration_Response_Message.xsd";

  private final ILocalAuthKeyConfigFacade localAuthKeyConfigFacade;
  private final IConfigQueryService configQueryService;
  /**
   * Single source of "now" for the request numbers, request times and validity ends built here.
   */
  private final Clock clock;

  @Inject
  public HermesAuthRegistrationMessageBuilder(
      final ILocalAuthKeyConfigFacade localAuthKeyConfigFacade,
      final IConfigQueryService configQueryService,
      final Clock clock
  ) {
    this.localAuthKeyConfigFacade = localAuthKeyConfigFacade;
    this.configQueryService = configQueryService;
    this.clock = clock;
  }

  /**
   * Genereert een geschikt <em>RequestNr</em> waarde.
   *
   * @return request nr
   */
  public BigInteger generateRequestNr() {
    // The epoch second of the clock's time, so a clock 100 seconds after the epoch yields 100. Two
    // calls within the same second return the same number.
    return BigInteger.valueOf(ZonedDateTime.now(clock).toEpochSecond());
  }

  /**
   * Genereert een bericht voor registratie aanvraag.
   *
   * @param returnUrl URL of the endpoint to which a result in a registration response message must be sent.
   * @param requestNr indicates the code for the request (registratie aanvraag)
   * @return Registratie aanvraag bericht in xml-format
   * @throws GeneralSecurityException bij ongeldige keypair
   * @throws JAXBException            bij JAXB-marshall error
   */
  public String createRegistrationRequestMessage(final BigInteger requestNr, final URI returnUrl)
      throws GeneralSecurityException, JAXBException {
    final RegistrationRequestMessage message = createRegistrationRequestMessage();
    // A null URL leaves ReturnUrl unset instead of failing on toString.
    message.setReturnUrl(returnUrl == null ? null : returnUrl.toString());
    // A null requestNr keeps the number already derived from the request time.
    if (requestNr != null) {
      message.getRegistrationRequest().setRequestNr(requestNr);
    }

    // The string replacements match only the "embis" prefix in these two exact spellings. An empty
    // MeldId written any other way stays in the output.
    return RegisterXmlUtil.create(RegistrationRequestMessage.class).marshallObject(message)
        // remove empty MeldId elements
        .replace("<embis:MeldId></embis:MeldId>", "")
        .replace("<embis:MeldId/>", "");
  }

  public ResponseMessage parseRegistrationResponseMessage(final String data) throws JAXBException {
    final RegistrationResponseMessage message = RegisterXmlUtil.create(RegistrationResponseMessage.class)
        .unmarshal(URLDecoder.decode(data, StandardCharsets.UTF_8), RESPONSE_XSD);
    final TypeRegistrationResponse response = message.getRegistrationResponse();

    final BigInteger requestNr = response.getRequestNr();
    // Any result other than OK, including a null result, counts as failure.
    final boolean success = response.getResult() == TypeResult.OK;

    final ResponseMessage.ResponseMessageBuilder resultBuilder = ResponseMessage.builder()
        .requestNr(requestNr)
        .success(success);

    // A success carries the username and the MeldId, stored as reportingId. A failure instead
    // carries the error code and the English and Dutch texts.
    if (success) {
      final String username = response.getUsername();
      final String meldId = response.getMeldId();
      resultBuilder
          .username(username)
          .reportingId(meldId);
    } else {
      final List<TypeErrorMessage> errorMessages = response.getErrorMessages();
      resultBuilder
          .errorCode(response.getErrorCode())
          .errorEn(getErrorMessage(errorMessages, ELanguage.EN))
          .errorNl(getErrorMessage(errorMessages, ELanguage.NL));
    }

    return resultBuilder.build();
  }

  private String getErrorMessage(final List<TypeErrorMessage> errorMessages, final ELanguage language) {
    // Entries without a language are skipped. A case-insensitive prefix match means a language
    // value such as "en" also matches "EN" or "en-GB". The first match found is returned, or null
    // when none matches, which leaves that error text empty.
    return errorMessages.stream()
        .filter(message -> message.getLanguage() != null
            && message.getLanguage().toLowerCase().startsWith(language.getValue().toLowerCase()))
        .map(TypeErrorMessage::getValue)
        .findAny()
        .orElse(null);
  }

  /**
   * Package-private entry used by the renewal service, which needs the message object to sign it
   * and later to read ValidUntil.
   */
  RegistrationRequestMessage createRegistrationRequestMessage() throws GeneralSecurityException {
    final ObjectFactory factory = new ObjectFactory();

    final RegistrationRequestMessage message = factory.createRegistrationRequestMessage();
    message.setRegistrationRequest(createRegistrationRequestMessage(factory));

    return message;
  }

  private TypeRegistrationRequest createRegistrationRequestMessage(final ObjectFactory factory)
      throws GeneralSecurityException {
    final HomeAccountConfig accountConfig = configQueryService.getLocalConfig(HomeAccountConfig.class);
    final HermesAuthConfig authConfig = configQueryService.getGlobalConfig(HermesAuthConfig.class);

    final TypeRegistrationRequest request = factory.createTypeRegistrationRequest();

    request.setApplicationName(authConfig.getRegisterApplicationName());
    request.setMeldId(accountConfig.getSenderConfig().getEdiMailboxNumber());
    // The public key comes from the new key pair, not the current one, so a new pair must already
    // exist in the local config when this runs.
    final KeyPairEntry newKeyPair = localAuthKeyConfigFacade.getLocalAuthKeyConfig().getNewKeyPair();
    request.setPublicKey(createKey(newKeyPair));
    // The algorithm name is directly followed by the length, so RSA with 2048 gives "RSA2048".
    request.setKeyType(newKeyPair.getKeyAlgorithm() + newKeyPair.getKeyLength());
    request.setInstanceId(configQueryService.getLocalConfig(Bics2Uuid.class).getUuid());
    request.setRequestDateTime(ZonedDateTime.now(clock));
    final HermesAuthKeyConfig keyConfig = configQueryService.getGlobalConfig(HermesAuthKeyConfig.class);
    // ValidUntil is the request time plus the configured validity. With the 180-day default, a
    // request at time T is valid until T plus 180 days. The renewal service confirms exactly this
    // value on success.
    request.setValidUntil(request.getRequestDateTime().plus(keyConfig.getKeyValidityDuration()));
    // The request number is derived from the same request time in epoch seconds, so it equals what
    // generateRequestNr returns within that second.
    request.setRequestNr(BigInteger.valueOf(request.getRequestDateTime().toEpochSecond()));

    return request;
  }

  private KeyValue createKey(final KeyPairEntry keyPair) throws GeneralSecurityException {
    final nl.raldarel.bics2.xml.embis.registration.xmldsig.ObjectFactory factory = new nl.raldarel.bics2.xml.embis.registration.xmldsig.ObjectFactory();

    final KeyValue result = factory.createKeyValue();

    // RSAPublicKey geeft toegang tot modulus en exponent
    final RSAPublicKey publicKey = (RSAPublicKey) KeyFactory.getInstance(keyPair.getKeyAlgorithm())
        .generatePublic(new X509EncodedKeySpec(keyPair.getPublicKey()));

    // toByteArray gives big-endian two's complement bytes, so a modulus whose top bit is set gets
    // an extra leading zero byte.
    RSAKeyValue key = factory.createRSAKeyValue();
    key.setExponent(publicKey.getPublicExponent().toByteArray());
    key.setModulus(publicKey.getModulus().toByteArray());

    // The RSA value is added as the only content item of the KeyValue.
    result.getContent().add(key);
    return result;
  }
}

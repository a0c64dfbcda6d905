package nl.raldarel.bics2.applic.spa.rest;

import com.google.common.io.Resources;

import jakarta.inject.Inject;
import jakarta.ws.rs.NotAuthorizedException;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.Response;
import jakarta.xml.bind.JAXBException;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import nl.raldarel.bics2.api.HermesauthRegistrationApiService;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.common.access.comm.ERunMode;
import nl.raldarel.bics2.common.access.comm.GlobalMessageConfig;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.raldarel.bics2.common.access.comm.ILocalAuthKeyConfigFacade;
import nl.raldarel.bics2.common.access.comm.SenderConfig;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.auth.HermesAuthConfig;
import nl.raldarel.bics2.common.auth.IHermesAuthRegistrationMessageBuilder;
import nl.raldarel.bics2.common.web.authorization.ResponseMessage;
import nl.raldarel.bics2.common.web.i18n.I18nMessage;

import org.eclipse.jetty.util.StringUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SpaRestHermesAuthRegistrationService This class implements the HermesAuth Registration.
 */
public class SpaRestHermesAuthRegistrationService extends HermesauthRegistrationApiService {
    /**
     * Classpath resource holding the start page, with {DATA} and {REDIRECT_URL} placeholders that
     * startRegistration fills.
     */
    private static final String TEMPLATE_URI = "nl/raldarel/bics2/applic/spa/rest/hermesAuthStartRegistrationTemplate.html";
    private static final Logger LOG = LoggerFactory.getLogger(SpaRestHermesAuthRegistrationService.class);

    private final ILocalAuthKeyConfigFacade authKeyConfigFacade;
    private final IConfigDataService configDataService;
    private final IHermesAuthRegistrationMessageBuilder registrationMessageBuilder;
    /**
     * Number of the registration request in progress. startRegistration sets it and an accepted
     * response clears it, so each number authorizes at most one finish.
     */
    private BigInteger requestNr;

    /**
     * Constructor with dependency injection.
     *
     * @param authKeyConfigFacade The key access
     * @param configDataService The configuration data service
     * @param registrationMessageBuilder The message builder
     */
    @Inject
    public SpaRestHermesAuthRegistrationService(
            ILocalAuthKeyConfigFacade authKeyConfigFacade,
            IConfigDataService configDataService,
            IHermesAuthRegistrationMessageBuilder registrationMessageBuilder) {
        this.authKeyConfigFacade = authKeyConfigFacade;
        this.configDataService = configDataService;
        this.registrationMessageBuilder = registrationMessageBuilder;
    }

    /**
     * Finishes the registration.
     *
     * @param encodedData Base64 encoded response
     * @param context JAX-RS context
     * @return Response
     */
    @Override
    public Response finishRegistration(String encodedData, Context context) {
        LOG.info("Finish Hermes authentication registration");

        // A value that is not valid Base64 makes the decoder throw IllegalArgumentException here,
        // before any key or config change.
        String data = fromBase64(encodedData);
        LOG.debug("Received response {}", data);

        try {
            // A mismatched request number surfaces from this call as NotAuthorizedException. Only
            // unparseable XML is turned into a denied registration below.
            ResponseMessage response = parseRegistrationResponseMessage(data);
            if (response.isSuccess()) {
                // Registration is confirmed, update local config
                authKeyConfigFacade.confirmAuthRegistration(authKeyConfigFacade.getDefaultKeyValidUntil());
                // Runs only on success, so a denied response leaves username, reporting id and run
                // mode as they were.
                updateConfig(response.getUsername(), response.getReportingId());
            } else {
                authKeyConfigFacade.denyAuthRegistration(response.toI18nMessage());
            }
        } catch (JAXBException e) {
            LOG.info("Invalid message response in data {}", data, e);
            authKeyConfigFacade.denyAuthRegistration(I18nMessage.builder()
                    .message("Received invalid message from Hermes")
                    .build());
        }

        // The redirect back to the SPA happens whether registration was confirmed or denied.
        // Confirm and deny above are what record the outcome.
        try {
            URI spaReturnUri = getSpaReturnUri(context);
            return Response.seeOther(spaReturnUri).build();
        } catch (URISyntaxException e) {
            LOG.error("URI incorrectly configured", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("URI incorrectly configured").build();
        }
    }

    /**
     * Validate and parse response message.
     *
     * @param data The response message
     * @return ResponseMessage
     * @throws JAXBException Thrown with unparseable XML
     * @throws NotAuthorizedException Thrown in case of invalid responses
     */
    private ResponseMessage parseRegistrationResponseMessage(String data) throws JAXBException, NotAuthorizedException {
        ResponseMessage response = registrationMessageBuilder.parseRegistrationResponseMessage(data);

        // The number must equal the one issued by the most recent startRegistration. This ties the
        // response to the request this instance sent.
        if (!response.getRequestNr().equals(requestNr)) {
            throw new NotAuthorizedException("Request Nr does not match!");
        }

        // After clearing, a replay of the same response compares against null, which never
        // matches, and is rejected.
        requestNr = null; // Request number can only be used once
        return response;
    }

    /**
     * Update configuration.
     * Consider the username and reportingId leading in relation to the configuration.
     *
     * @param username From response message
     * @param reportingId From response message
     */
    private void updateConfig(String username, String reportingId) {
        // Response values take precedence over stored ones, blank values keep what is stored, and
        // the config is saved once after all three updates.
        HomeAccountConfig config = configDataService.getLocalConfig(HomeAccountConfig.class);

        updateUsername(config, username);
        updateReportingId(config, reportingId);
        updateRunMode(config);

        configDataService.saveLocalConfig(config);
    }

    /**
     * Update the username in the config.
     *
     * @param config To be updated config
     * @param username Response message value
     */
    private void updateUsername(HomeAccountConfig config, String username) {
        // A null or blank username keeps the stored one.
        if (StringUtil.isBlank(username)) {
            return;
        }

        // An unchanged value is skipped so it is not logged as new.
        if (username.equals(config.getUsername())) {
            return;
        }

        LOG.info("Received NEW username: {}", username);
        config.setUsername(username);
    }

    /**
     * Update the SenderID, EdiMailboxnumber and Sender Email address in the config.
     *
     * @param config To be updated config
     * @param reportingId Response message value
     */
    private void updateReportingId(HomeAccountConfig config, String reportingId) {
        // A null or blank reporting id leaves all sender fields untouched.
        if (StringUtil.isBlank(reportingId)) {
            return;
        }

        SenderConfig senderConfig = config.getSenderConfig();

        if (reportingId.equals(senderConfig.getReportingId())) {
            return;
        }

        LOG.info("Received NEW Reporting ID: {}", reportingId);

        // One reporting id drives three sender fields. For example, "X" sets reporting id, sender
        // id and EDI mailbox number all to "X".
        senderConfig.setReportingId(reportingId);
        // Use reportingId as senderId
        senderConfig.setSenderId(reportingId);

        senderConfig.setEdiMailboxNumber(reportingId);

        // Only when the reporting id changes, the sender email is replaced by the global default
        // SOAP email, discarding the address set before.
        GlobalMessageConfig globalMessageConfig = configDataService.getGlobalConfig(GlobalMessageConfig.class);
        String defaultSoapEmail = globalMessageConfig.getDefaultSoapEmail();
        senderConfig.setEmailAddress(defaultSoapEmail);
    }

    /**
     * Set the run mode in the config to RUN.
     *
     * @param config To be updated config
     */
    private void updateRunMode(HomeAccountConfig config) {
        // Any successful registration switches the account to RUN.
        if (config.getRunMode() == ERunMode.RUN) {
            return;
        }

        config.setRunMode(ERunMode.RUN);
    }

    /**
     * Start the registration externally.
     *
     * @param language Identification of the used language
     * @param context JAX-RS context
     * @return Starting html page
     */
    @Override
    public Response startRegistration(ELanguage language, Context context) {
        // Every start creates a new key pair, even when building the page below then fails.
        authKeyConfigFacade.generateNewKeyPair();

        try {
            // The new number replaces any earlier one, so a response to an earlier, unfinished
            // start no longer matches.
            requestNr = registrationMessageBuilder.generateRequestNr();
            // DATA is the Base64 of the request message, which carries the finish URL derived from
            // this request. REDIRECT_URL is the language-specific register URL.
            String hermesAuthStartRegistrationHtml = loadHermesAuthStartRegistrationTemplate()
                    .replace("{DATA}",         toBase64(registrationMessageBuilder.createRegistrationRequestMessage(requestNr, getFinishRegistrationUrl(context))))
                    .replace("{REDIRECT_URL}", getRegisterUrl(language));
            return Response.ok(hermesAuthStartRegistrationHtml, "text/html").build();

        } catch (GeneralSecurityException | JAXBException | IOException e) {
            LOG.info("Troubles while creating registration message.", e);
            // Only the cause's message reaches the web exception. The full cause is in the log
            // line above.
            throw new WebApplicationException(e.getMessage());
        }
    }

    /**
     * Retrieves uri of current request. Encapsulates the responsibility to fetch
     * uriInfo out of the context for testing purposes
     *
     * @param context JAX-R context
     * @return Retrieved uri
     */
    @Deprecated(since = "FOR TESTING PURPOSES ONLY!!!")
    URI getRequestUri(Context context) {
        return context.getUriInfo().getRequestUri();
    }

    /**
     * Create register URL.
     *
     * @param language Identification of the used language
     * @return URL
     */
    private String getRegisterUrl(ELanguage language) {
        // The "{lang}" placeholder gets the lowercased language value. For example,
        // ".../{lang}/register" with value "EN" becomes ".../en/register".
        return configDataService.getGlobalConfig(HermesAuthConfig.class)
                .getRegisterUrl()
                .replace("{lang}", language.getValue().toLowerCase());
    }

    /**
     * Create URL for SPA to return to the final registration process.
     *
     * @param context JAX-RS context
     * @return URL
     */
    private URI getFinishRegistrationUrl(Context context) {
        String requestUri = getRequestUri(context).toString();
        // Replaces every occurrence of "start-registration". For example,
        // ".../hermesauth/start-registration" becomes ".../hermesauth/finish-registration", so the
        // finish endpoint must live at that sibling path.
        return URI.create(requestUri.replace("start-registration", "finish-registration"));
    }

    /**
     * Create URL for the SPA to return to.
     *
     * @param context JAX-RS context
     * @return URL
     * @throws URISyntaxException Thrown with illegal URI
     */
    private URI getSpaReturnUri(Context context) throws URISyntaxException {
        URI requestUri = getRequestUri(context);
        // Keeps scheme, user info, host and port of the incoming request and uses the configured
        // SPA return URL as the path, dropping query and fragment. A path not starting with "/"
        // makes this constructor throw URISyntaxException, because a host is present.
        return new URI(requestUri.getScheme(),
                requestUri.getUserInfo(),
                requestUri.getHost(),
                requestUri.getPort(),
                configDataService.getGlobalConfig(HermesAuthConfig.class).getSpaReturnUrl(),
                null, null);
    }

    /**
     * Loads template.
     *
     * @return String as template
     * @throws IOException Thrown with unreachable template
     */
    private String loadHermesAuthStartRegistrationTemplate() throws IOException {
        // A missing resource makes getResource throw IllegalArgumentException, not IOException.
        URL url = Resources.getResource(TEMPLATE_URI);
        return Resources.toString(url, StandardCharsets.UTF_8);
    }

    /**
     * Converts a String to a Base64 String.
     *
     * @param data Regular String
     * @return Base64 String
     */
    private String toBase64(String data) {
        return Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Converts a Base64 String to a String.
     *
     * @param data Base64 String
     * @return String
     */
    private String fromBase64(String data) {
        return new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
    }

    /**
     * Overrides the default value of the registration request nr for purpose of testing.
     *
     * @param requestNr the substituted request nr to authenticate registration responses with
     */
    @Deprecated(since = "FOR TESTING PURPOSES ONLY!!!")
    void setRequestNr(BigInteger requestNr) {
        this.requestNr = requestNr;
    }
}

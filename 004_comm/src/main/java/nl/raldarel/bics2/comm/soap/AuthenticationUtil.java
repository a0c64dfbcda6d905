package nl.raldarel.bics2.comm.soap;

import com.google.common.base.Preconditions;

import jakarta.xml.bind.JAXBException;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.time.Clock;
import java.time.ZonedDateTime;

import nl.raldarel.bics2.comm.messagedispatcher.MessageAuthenticationException;
import nl.raldarel.bics2.common.access.comm.ILocalAuthKeyConfigFacade;
import nl.raldarel.bics2.common.entity.hermesauth.LocalAuthKeyConfig;
import nl.raldarel.bics2.common.web.i18n.I18nMessage;

/**
 * Utility class that concentrates authentication-related logic for the {@link MessageSoapRequestClient} and {@link MessageSoapPublishClient}.
 *
 */
public final class AuthenticationUtil {
    private final ILocalAuthKeyConfigFacade localAuthKeyConfigFacade;
    private final Clock clock;

    /**
     * Both dependencies are required; a null fails here, at construction, rather than on the first
     * signing.
     */
    public AuthenticationUtil(ILocalAuthKeyConfigFacade localAuthKeyConfigFacade, Clock clock) {
        this.localAuthKeyConfigFacade = Preconditions.checkNotNull(localAuthKeyConfigFacade);
        this.clock = Preconditions.checkNotNull(clock);
    }

    /**
     * Adds a signature to the given message.
     * @param <T> the message type (e.g. PublicationMessage or RequestMessage) of the message to sign
     * @param message the message to sign
     * @param messageClass the type of the message as a class instance
     * @param xsdResource the name of the XSD to check that the message is valid
     * @return a signed equivalent of the given message
     * @throws MessageAuthenticationException when there is no valid local authentication keypair available
     * @throws JAXBException when something went wrong in marshalling/unmarshalling
     * @throws GeneralSecurityException when the signature cannot be built/verified
     */
    public <T> T addSignature(T message, Class<T> messageClass, String xsdResource) throws MessageAuthenticationException, JAXBException, GeneralSecurityException {
        // The key pair is read fresh on every call, so a removal by processAuthenticationFailed
        // takes effect on the next message.
        LocalAuthKeyConfig keyConfig = localAuthKeyConfigFacade.getLocalAuthKeyConfig();
        if (!isCurrentKeyPairValid(keyConfig)) {
            throw new MessageAuthenticationException("No valid keypair available.");
        }
        // The check above guarantees getCurrentKeyPair is non-null here.
        final KeyPair keyPair = keyConfig.getCurrentKeyPair().getKeyPair();
        final String signedAsString = new SignatureGenerator(keyPair).generateSignature(message, messageClass);
        // The signed XML is parsed back against the XSD, so a signed message that does not match
        // the schema fails here with a JAXBException instead of being sent.
        return RegisterXmlUtil.create(messageClass).unmarshal(signedAsString, xsdResource);
    }

    /**
     * Valid means a key pair is present and now is strictly before its end. With validUntil at
     * 12:00, a call at exactly 12:00 is rejected. The null check short-circuits, so validUntil is
     * only read when a key pair exists.
     */
    private boolean isCurrentKeyPairValid(LocalAuthKeyConfig keyConfig) {
        return keyConfig.getCurrentKeyPair() != null && ZonedDateTime.now(clock).isBefore(keyConfig.getCurrentKeyPairValidUntil());
    }

    /**
     * Drops the current key pair, so every later addSignature throws until the user logs in again.
     * The clients call this on any authentication failure.
     */
    public void processAuthenticationFailed() {
        I18nMessage message = I18nMessage.builder()
                .message("Your authentication is no longer accepted by Embis. Log in to re-authenticate.")
                .messageKey("HermesAuth.Removal.Reason.InvalidAuthentication")
                .build();

        localAuthKeyConfigFacade.removeCurrentKeyPair(message);
    }
}

package nl.raldarel.bics2.common.access.comm;

import java.time.ZonedDateTime;

import nl.raldarel.bics2.common.entity.hermesauth.LocalAuthKeyConfig;
import nl.raldarel.bics2.common.web.i18n.I18nMessage;

/**
 *
 * Provides local authentication key configuration.
 *
 * @see LocalAuthKeyConfig
 */
public interface ILocalAuthKeyConfigFacade {

    /**
     * Returns the default validUntil date for new keys.
     *
     * @return the (filled in) default valid date
     */
    ZonedDateTime getDefaultKeyValidUntil();

    /**
     * Returns the local auth key config
     * @return the config
     */
    LocalAuthKeyConfig getLocalAuthKeyConfig();

    /**
     * Saves the configuration
     * @param config the config to be saved
     */
    void saveLocalAuthKeyConfig(LocalAuthKeyConfig config);

    /**
     * Confirms the registration of the authentication key.
     *
     * @param validUntil the date until which the key is valid.
     */
    void confirmAuthRegistration(ZonedDateTime validUntil);

    /**
     * Denies the registration of the authentication key.
     *
     * @param rejectMessage The explanation to the issuer why the registration is refused.
     */
    void denyAuthRegistration(I18nMessage rejectMessage);

    /**
     * Confirms the renewal of the authentication key.
     *
     * @param validUntil the date until which the key is valid.
     */
    void confirmAuthRenewal(ZonedDateTime validUntil);

    /**
     * Denies the renewal of the authentication key
     *
     * @param rejectMessage The explanation to the issuer why the renewal is refused.
     */
    void denyAuthRenewal(I18nMessage rejectMessage);

    /**
     * Removes the current signing key-pair.
     *
     * @param rejectMessage The explanation to the issuer why the key-pair is removed.
     */
    void removeCurrentKeyPair(I18nMessage rejectMessage);

    /**
     * Generates a new key pair, replacing the current one.
     */
    void generateNewKeyPair();
}

/*
 * Maintains the single local Hermes authentication record. The record holds a current key pair
 * with its expiry and a pending new key pair, and it moves through generate, confirm, deny and
 * remove steps. Each step loads the record through getLocalAuthKeyConfig, which creates and stores
 * an empty one on first use. The step then changes it and saves it through saveLocalAuthKeyConfig.
 * Only after that save is the replaced key pair deleted. generateNewKeyPair fills the pending
 * slot; confirmation promotes the pending pair to current, while denial discards it and records a
 * reason message.
 */
package nl.raldarel.bics2.comm.persistence.facade;

import static com.google.common.base.Preconditions.checkNotNull;

import java.time.Clock;
import java.time.ZonedDateTime;

import nl.raldarel.bics2.comm.auth.HermesAuthKeyConfig;
import nl.raldarel.bics2.comm.persistence.dao.KeyPairDao;
import nl.raldarel.bics2.comm.persistence.dao.LocalAuthKeyConfigDao;
import nl.raldarel.bics2.common.access.comm.ILocalAuthKeyConfigFacade;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.entity.hermesauth.KeyPairEntry;
import nl.raldarel.bics2.common.entity.hermesauth.LocalAuthKeyConfig;
import nl.raldarel.bics2.common.entity.hermesauth.LocalAuthKeyConfig.MessageType;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.common.web.i18n.I18nMessage;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Provides access to the Hermes authentication.
 */
public final class LocalAuthKeyConfigFacade implements ILocalAuthKeyConfigFacade {

    private static final Logger LOG = Log.getLogger();

    private final LocalAuthKeyConfigDao configDao;
    private final KeyPairDao keyPairDao;
    private final IConfigQueryService configQueryService;
    private final Clock clock;

    /**
     * Constructor.
     *
     * @param dataTx
     * @param configQueryService
     * @param clock
     */
     public LocalAuthKeyConfigFacade(IDataTx dataTx, IConfigQueryService configQueryService, Clock clock) {
        this.configDao = new LocalAuthKeyConfigDao(checkNotNull(dataTx));
        this.keyPairDao = new KeyPairDao(dataTx);
        this.clock = checkNotNull(clock);
        this.configQueryService = checkNotNull(configQueryService);
    }

    /**
     * Get the validity time of the signing keys.
     *
     * @return valid until
     */
    public ZonedDateTime getDefaultKeyValidUntil() {
        HermesAuthKeyConfig config = configQueryService.getGlobalConfig(HermesAuthKeyConfig.class);
        // Expiry is counted from the injected clock. For example, at 10:00 with a configured
        // validity of 30 days, the result is 10:00 thirty days later in the clock's zone.
        return ZonedDateTime.now(clock).plus(config.getKeyValidityDuration());
    }

    @Override
    public LocalAuthKeyConfig getLocalAuthKeyConfig() {
        // Only the first row the DAO returns is used; any further rows are ignored.
        LocalAuthKeyConfig localKeyConfig = configDao.getAll().stream().findFirst().orElse(null);

        // On an empty table the first call creates and stores a blank record, so later callers
        // never receive null here.
        if (localKeyConfig == null) {
            localKeyConfig = new LocalAuthKeyConfig();
            saveLocalAuthKeyConfig(localKeyConfig);
        }

        return localKeyConfig;
    }

    public void saveLocalAuthKeyConfig(LocalAuthKeyConfig localKeyConfig) {

        // The key pair entries are saved before the config, so the pairs it refers to are already
        // stored when the config itself is written.
        if (localKeyConfig.getCurrentKeyPair() != null) {
            keyPairDao.saveOrUpdate(localKeyConfig.getCurrentKeyPair());
        }
        if (localKeyConfig.getNewKeyPair() != null) {
            keyPairDao.saveOrUpdate(localKeyConfig.getNewKeyPair());
        }

        configDao.saveOrUpdate(localKeyConfig);
    }

    private void confirmAuth(ZonedDateTime validUntil) {
        LocalAuthKeyConfig localKeyConfig = checkNotNull(getLocalAuthKeyConfig());
        // The outgoing current pair is kept aside and deleted only after the saved config no
        // longer refers to it.
        KeyPairEntry oldKeyPair = localKeyConfig.getCurrentKeyPair();
        // If no new pair is pending, this leaves the current pair null while still setting an
        // expiry date.
        localKeyConfig.setCurrentKeyPair(localKeyConfig.getNewKeyPair());
        localKeyConfig.setCurrentKeyPairValidUntil(validUntil);
        localKeyConfig.setNewKeyPair(null);
        // A successful confirmation wipes any earlier registration or renewal error message.
        localKeyConfig.clearMessage();
        saveLocalAuthKeyConfig(localKeyConfig);

        if (oldKeyPair != null) {
            keyPairDao.delete(oldKeyPair);
        }
        LOG.info("Hermes authentication is valid until {}", validUntil);
    }

    private void denyAuth(I18nMessage reason, MessageType type) {
        LocalAuthKeyConfig localKeyConfig = checkNotNull(getLocalAuthKeyConfig());
        // Only the pending pair is discarded. The current pair and its expiry stay as they were,
        // so existing authentication keeps working until that date.
        KeyPairEntry oldKeyPair = localKeyConfig.getNewKeyPair();
        localKeyConfig.setNewKeyPair(null);
        localKeyConfig.withMessage(reason.getMessage(), reason.getMessageKey(), type);

        saveLocalAuthKeyConfig(localKeyConfig);

        if (oldKeyPair != null) {
            keyPairDao.delete(oldKeyPair);
        }

        LOG.info("Hermes authentication denied ({}), current key is valid until {}",
                reason.getMessage(), localKeyConfig.getCurrentKeyPairValidUntil());
    }

    public void confirmAuthRegistration(ZonedDateTime validUntil) {
        LOG.info("Confirm registration of the Hermes authentication");
        confirmAuth(validUntil);
    }

    public void denyAuthRegistration(I18nMessage reason) {
        LOG.info("Deny registration of the Hermes authentication");
        denyAuth(reason, MessageType.REGISTRATION_ERROR);
    }

    @Override
    public void confirmAuthRenewal(ZonedDateTime validUntil) {
        LOG.info("Confirm renewal of the Hermes authentication");
        confirmAuth(validUntil);
    }

    @Override
    public void denyAuthRenewal(I18nMessage reason) {
        LOG.info("Deny renewal of the Hermes authentication");
        denyAuth(reason, MessageType.RENEWAL_ERROR);
    }

    @Override
    public void removeCurrentKeyPair(I18nMessage reason) {
        LOG.info("Remove Current Key Pair");
        LocalAuthKeyConfig localKeyConfig = checkNotNull(getLocalAuthKeyConfig());
        KeyPairEntry oldKeyPair = localKeyConfig.getCurrentKeyPair();
        // The pending new pair, if any, is left in place; only the current pair and its expiry are
        // cleared.
        localKeyConfig.setCurrentKeyPair(null);
        localKeyConfig.setCurrentKeyPairValidUntil(null);
        localKeyConfig.withMessage(reason.getMessage(), reason.getMessageKey(), MessageType.REMOVAL_REASON);
        saveLocalAuthKeyConfig(localKeyConfig);
        if (oldKeyPair != null) {
            keyPairDao.delete(oldKeyPair);
        }
    }

    @Override
    public void generateNewKeyPair() {
        LOG.info("Generate New Key Pair");
        LocalAuthKeyConfig localKeyConfig = checkNotNull(getLocalAuthKeyConfig());
        // Any earlier pending pair is replaced, and it is deleted after the save. Calling this
        // twice before confirmation therefore keeps only the latest pair.
        KeyPairEntry oldKeyPair = localKeyConfig.getNewKeyPair();
        KeyPairEntry newKeyPair = AuthKeyGenerator.createKeyPair(configQueryService.getGlobalConfig(HermesAuthKeyConfig.class));
        localKeyConfig.setNewKeyPair(newKeyPair);
        saveLocalAuthKeyConfig(localKeyConfig);
        if (oldKeyPair != null) {
            keyPairDao.delete(oldKeyPair);
        }
    }
}

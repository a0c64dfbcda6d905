package nl.raldarel.bics2.applic.spa.rest.convert;

import nl.raldarel.bics2.api.model.EHomeAccountType;
import nl.raldarel.bics2.api.model.HomeAccount;
import nl.raldarel.bics2.api.model.WebserviceAccount;
import nl.raldarel.bics2.common.access.comm.ERunMode;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.raldarel.bics2.common.access.comm.SenderConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;

/**
 * Convert home account between spa <--> model.
 */
public final class HomeAccountMapper {

    private HomeAccountMapper() {
    }

    /**
     * Convert home account from the given spa to {@link HomeAccountConfig}
     *
     * @param spaConfig spa model
     * @param defaultSenderInfo sender values used when the account has none
     * @return HomeAccountConfig model
     */
    public static HomeAccountConfig fromSpa(HomeAccount spaConfig, SenderInfo defaultSenderInfo) {
        // Only WEBSERVICE is handled. Any other type throws, and a null type fails with a
        // NullPointerException in the switch.
        switch (spaConfig.getType()) {
            case WEBSERVICE:
                return toWebserviceAccount(spaConfig, defaultSenderInfo);
            default:
                throw new IllegalArgumentException("Unknown account type: " + spaConfig.getType());
        }
    }

    /**
     * Create demo mode credential for demo mode sending message
     *
     * @return made credential
     */
    public static ILocalConfig createDemoHomeAccount() {
        HomeAccountConfig hac = new HomeAccountConfig();
        hac.setUsername("demo");
        // These are fixed demo credentials. ERINOT forwarding is enabled and the reporting id is
        // set.
        hac.setSender(createSenderConfig("demo", "demo@demo.nl", "demo", "900099999", true));
        hac.setRunMode(ERunMode.DEMO);
        return hac;
    }

    /**
     * Convert home account from {@link HomeAccountConfig} to spa mode
     *
     * @param homeAccountConfig config
     * @return spa model
     */
    public static HomeAccount toSpa(HomeAccountConfig homeAccountConfig) {
        // Every config is reported as a webservice account, matching fromSpa, which accepts only
        // that type.
        return toSpaWebserviceAccount(homeAccountConfig);
    }

    /**
     * Convert WebserviceAccount spa model to HomeAccountConfig
     *
     * @param spaConfig spa model
     * @param defaultSenderInfo sender values used when the account has none
     * @return model
     */
    private static HomeAccountConfig toWebserviceAccount(HomeAccount spaConfig, SenderInfo defaultSenderInfo) {
        HomeAccountConfig cfg = new HomeAccountConfig();
        WebserviceAccount webserviceAccount = spaConfig.getWebserviceAccount();
        cfg.setRunMode(Boolean.TRUE.equals(webserviceAccount.getDemoMode()) ? ERunMode.DEMO : ERunMode.RUN);
        cfg.setUsername(webserviceAccount.getUsername());
        // The defaults replace the sender fields only when the account leaves all three null. If
        // any one is set, the account's values are used as they are, nulls included. The reporting
        // id always comes from the account.
        if (webserviceAccount.getEmailAddress() == null
                && webserviceAccount.getSenderId() == null
                && webserviceAccount.getEdiMailboxNumber() == null) {
            // createSenderConfig takes mailbox, email and sender id in that order, unlike the
            // SenderInfo constructor.
            cfg.setSender(createSenderConfig(defaultSenderInfo.getEdiMailboxNumber(),
                                             defaultSenderInfo.getEmailAddress(),
                                             defaultSenderInfo.getSenderId(),
                                             webserviceAccount.getReportingId(),
                                             cfg.getSenderConfig().isAllowForwardErinot()));
        } else {
            // The ERINOT flag is read from the freshly created cfg, not from the spa input, so it
            // is whatever a new HomeAccountConfig holds.
            cfg.setSender(createSenderConfig(webserviceAccount.getEdiMailboxNumber(),
                                             webserviceAccount.getEmailAddress(),
                                             webserviceAccount.getSenderId(),
                                             webserviceAccount.getReportingId(),
                                             cfg.getSenderConfig().isAllowForwardErinot()));
        }
        return cfg;
    }

    /**
     * Generate new sender configuration
     *
     * @param ediMailboxNr       EDI mailbox number
     * @param emailAddress       address
     * @param senderId           senderId
     * @param reportingId        reportingId
     * @param allowForwardErinot whether ERINOT messages may be forwarded
     * @return made sender configuration
     */
    private static SenderConfig createSenderConfig(String ediMailboxNr,
                                                   String emailAddress,
                                                   String senderId,
                                                   String reportingId,
                                                   boolean allowForwardErinot) {
        SenderConfig senderConfig = new SenderConfig();
        // PAXLST forwarding is always enabled, whatever the account holds.
        senderConfig.setAllowForwardPaxlst(true);
        senderConfig.setAllowForwardErinot(allowForwardErinot);
        senderConfig.setEdiMailboxNumber(ediMailboxNr);
        senderConfig.setEmailAddress(emailAddress);
        senderConfig.setSenderId(senderId);
        // A null reporting id leaves the SenderConfig's own value in place instead of overwriting
        // it.
        if (reportingId != null) {
            senderConfig.setReportingId(reportingId);
        }
        return senderConfig;
    }

    /**
     * Convert HomeAccountConfig to a WebserviceAccount spa model
     *
     * @param config model
     * @return spa model
     */
    private static HomeAccount toSpaWebserviceAccount(HomeAccountConfig config) {
        // The email address is read from the account config itself, and the other sender fields
        // from its sender config.
        WebserviceAccount webserviceAccount = new WebserviceAccount()
                .username(config.getUsername())
                .reportingId(config.getSenderConfig().getReportingId())
                .senderId(config.getSenderConfig().getSenderId())
                .ediMailboxNumber(config.getSenderConfig().getEdiMailboxNumber())
                .emailAddress(config.getEmailAddress())
                .demoMode(config.isDemoMode());
        return new HomeAccount()
                .type(EHomeAccountType.WEBSERVICE)
                .webserviceAccount(webserviceAccount);
    }
}

/*
 * load() reads the HomeAccountConfig and the LocalRecipientsConfig once and keeps them for the
 * life of the object. Later calls use those same two objects rather than querying the
 * configuration again. The private constructor makes load() the only way to get an instance, and
 * the instance methods only delegate to the two objects.
 */
package nl.raldarel.bics2.comm.config;

import java.util.List;

import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.raldarel.bics2.common.access.comm.LocalRecipientsConfig;
import nl.raldarel.bics2.common.access.comm.LocalRecipientsConfigEntry;
import nl.raldarel.bics2.common.access.comm.SenderConfigReadOnly;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.entity.message.EMessageType;

/**
 * The settings needed to queue a message: the home account and the additional recipients, read
 * once when loaded.
 */
public final class SendMessageConfig {

    private final HomeAccountConfig homeAccount;
    private final LocalRecipientsConfig recipients;

    private SendMessageConfig(final HomeAccountConfig homeAccount, final LocalRecipientsConfig recipients) {
        this.homeAccount = homeAccount;
        this.recipients = recipients;
    }

    public static SendMessageConfig load(final IConfigQueryService configService) {
        return new SendMessageConfig(configService.getLocalConfig(HomeAccountConfig.class),
                configService.getLocalConfig(LocalRecipientsConfig.class));
    }

    public boolean hasValidEmailAddress() {
        return homeAccount.hasValidEmailAddress();
    }

    public SenderConfigReadOnly getSenderConfig() {
        return homeAccount.getSenderConfig();
    }

    /**
     * @return the configured additional recipients of the message type
     */
    public List<LocalRecipientsConfigEntry> getRecipients(final EMessageType messageType) {
        // The filtering by message type is done by LocalRecipientsConfig.findRecipients, not here.
        return recipients.findRecipients(messageType);
    }
}

package nl.raldarel.bics2.applic.spa.config.local;

import nl.raldarel.bics2.api.model.EmailAccountDefaults;

/**
 * Non-technical local configuration for the SPA.
 */
public final class SpaNonTechnicalLocalConfig {

    /** Default settings for e-mail accounts. */
    private EmailAccountDefaults emailAccountDefaults;

    public EmailAccountDefaults getEmailAccountDefaults() {
        // Returns null until a value has been set, as the field has no initial value.
        return emailAccountDefaults;
    }

    public void setEmailAccountDefaults(final EmailAccountDefaults messageDefaults) {
        this.emailAccountDefaults = messageDefaults;
    }
}

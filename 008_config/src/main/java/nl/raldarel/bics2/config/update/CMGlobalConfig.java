/*
 * Settings of the cm_update group that drive the periodic configuration and notification
 * downloads: a location for each download, a normal check interval and a retry interval after a
 * failed download. Stored items carry tags such as cm_update.checkInterval. The initializers are
 * the defaults used for a missing or undecodable item, and only getters are offered.
 */
package nl.raldarel.bics2.config.update;

import java.time.Duration;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Global settings of the configuration and notification updates.
 */
@GroupConfig("cm_update")
public final class CMGlobalConfig implements IGlobalConfig {

    @ScomDoc("De URL van het configuratie versie bestand op de Hosting Services.")
    private String configVersionUrl = "";
    /**
     * Default one day; ConfigDataTest shows it written back as the item value 86400, the number of
     * seconds.
     */
    @ScomDoc("Het tijdsinterval in seconden tussen configuratie versiechecks in de normale situatie.")
    private Duration checkInterval = Duration.ofDays(1);
    /**
     * Default one minute, which is 60 seconds as an item.
     */
    @ScomDoc("De tijdsduur in seconden voor een nieuwe poging nadat de download van de configuratie is mislukt.")
    private Duration retryInterval = Duration.ofMinutes(1);
    @ScomDoc("De basis URL van de notificatie bestanden op de Hosting Services.")
    private String notificationsBaseUrl = "";
    @ScomDoc("Het tijdsinterval in seconden tussen notificatie checks in de normale situatie.")
    private Duration checkNotificationInterval = Duration.ofHours(1);
    @ScomDoc("De tijdsduur in seconden voor een nieuwe poging nadat de download van de notificaties is mislukt.")
    private Duration retryNotificationInterval = Duration.ofMinutes(1);

    public String getConfigVersionUrl() {
        return configVersionUrl;
    }

    public Duration getCheckInterval() {
        return checkInterval;
    }

    public Duration getRetryInterval() {
        return retryInterval;
    }

    public String getNotificationsBaseUrl() {
        return notificationsBaseUrl;
    }

    public Duration getCheckNotificationInterval() {
        return checkNotificationInterval;
    }

    public Duration getRetryNotificationInterval() {
        return retryNotificationInterval;
    }
}

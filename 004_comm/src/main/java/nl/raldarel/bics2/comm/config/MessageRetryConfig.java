package nl.raldarel.bics2.comm.config;

import java.time.Duration;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Configuratie van berichthernieuwpogingen.
 */
@GroupConfig("cl_message_retry")
public final class MessageRetryConfig implements IGlobalConfig {

    @ScomDoc("De tijdsduur in seconden voor er een nieuwe poging plaatsvindt, van het versturen van een bericht, na het optreden van een fout")
    private Duration retryInterval = Duration.ofMinutes(5);

    /**
     * Haal de tijdsduur op voor er een nieuwe poging plaatsvindt, van het versturen van een bericht, na het optreden van een fout.
     *
     * @return Tijdsduur, de lengte van het interval voor het versturen van een nieuw bericht.
     */
    public Duration getRetryInterval() {
        return this.retryInterval;
    }

    /**
     * Stel de tijdsduur in voor er een nieuwe poging plaatsvindt, van het versturen van een bericht, na het optreden van een fout.
     *
     * @param retryInterval De nieuwe lengte van de time-out.
     */
    public void setRetryInterval(final Duration retryInterval) {
        // Stored as given, without a null or range check.
        this.retryInterval = retryInterval;
    }

}

/*
 * The global configuration group cl_download holds two Duration settings that serve as HTTP
 * time-outs. They default to 30 seconds to connect and 60 seconds to receive data.
 */
package nl.raldarel.bics2.comm.config;

import java.time.Duration;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Time-outs of HTTP downloads and requests.
 */
@GroupConfig("cl_download")
public final class DownloadConfig implements IGlobalConfig {

    @ScomDoc("De tijdsduur in seconden waarbinnen de verbinding gemaakt moet zijn.")
    private Duration connectionTimeout = Duration.ofSeconds(30);

    /**
     * This limit applies while waiting for data once the connection is made, separately from the
     * connection time-out above.
     */
    @ScomDoc("De tijdsduur in seconden waarbinnen er gegevens ontvangen moeten zijn.")
    private Duration readTimeout = Duration.ofSeconds(60);

    public Duration getConnectionTimeout() {
        return connectionTimeout;
    }

    public Duration getReadTimeout() {
        return readTimeout;
    }
}

/*
 * Holds the settings for fetching reference data from the NLDRMS web service: endpoint,
 * credentials, connect and read timeouts, the minimal time between update checks and the wait
 * before a retry after an error. It shares the rds_update group name with LocalReferenceConfig,
 * whose local check interval also defaults to the 4-hour value here. The accessors pass values
 * through unchanged, except that the password is kept as a Password and converted on each get and
 * set.
 */
package nl.raldarel.bics2.refdata.config;

import java.time.Duration;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.access.config.type.Password;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

@GroupConfig("rds_update")
public final class GlobalReferenceConfig implements IGlobalConfig {

	/**
	 * Default for minimalCheckInterval here and for LocalReferenceConfig.checkInterval.
	 */
	public static final Duration MINIMAL_CHECK_INTERVAL_DEFAULT = Duration.ofHours(4);

	/**
	 * One minute; used as the default for retryInterval.
	 */
	public static final Duration RETRY_INTERVAL = Duration.ofMinutes(1);

    @ScomDoc("""
            De URL van de NLDRMS web service voor het ophalen van referentie data.""")
    private String referenceDataUrl = "";

    @ScomDoc("""
            De gebruikersnaam voor het authenticeren van de NLDRMS web service.""")
    private String username = "";

    @ScomDoc("""
            Het wachtwoord voor het authenticeren van de NLDRMS web service. Dit wachtwoord is met AES versleuteld en \
            BASE64 encoded.""")
    private Password password = Password.empty();

    @ScomDoc("""
            De tijdsduur in seconden voordat er een time-out plaatsvindt als de verbinding niet tot stand kan komen.""")
    private Duration connectTimeout = Duration.ofSeconds(30);

    @ScomDoc("""
            De tijdsduur in seconden voordat er een time-out plaatsvindt als een enkele leesactie niet kan worden \
            volbracht.""")
    private Duration readTimeout = Duration.ofSeconds(300);

    @ScomDoc("""
            De minimale tijdsduur in seconden voordat er update check zal worden uitgevoerd.""")
    private Duration minimalCheckInterval = MINIMAL_CHECK_INTERVAL_DEFAULT;

	@ScomDoc("""
	        De tijdsduur in seconden voor er een nieuwe poging plaatsvindt, van het downloaden van referentie data, na \
	        het optreden van een fout""")
	private Duration retryInterval = RETRY_INTERVAL;

    public String getReferenceDataUrl() {
        return referenceDataUrl;
    }

    public void setReferenceDataUrl(final String referenceDataUrl) {
        this.referenceDataUrl = referenceDataUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    /**
     * Returns the plain text held by the Password, not its stored form; setPassword wraps plain
     * text back into a Password.
     */
    public String getPassword() {
        return password.getPlainText();
    }

    public void setPassword(final String password) {
        this.password = Password.fromPlainText(password);
    }

    public Duration getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(final Duration connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public Duration getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(final Duration readTimeout) {
        this.readTimeout = readTimeout;
    }

    public Duration getMinimalCheckInterval() {
        return minimalCheckInterval;
    }

    public void setMinimalCheckInterval(final Duration minimalCheckInterval) {
        this.minimalCheckInterval = minimalCheckInterval;
    }

	public Duration getRetryInterval() { return retryInterval; }

	public void setRetryInterval(final Duration retryInterval) { this.retryInterval = retryInterval; }
}

package nl.raldarel.bics2.comm.config;

import java.time.Duration;

import nl.raldarel.bics2.common.access.config.type.IConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Een geconfigureerde set met de maximumduur die gemaakt aan verschillende
 * netwerkverbindingen kunnen plaats vinden.
 */
public final class MailTimeouts implements IConfig {

	@ScomDoc("De tijdsduur in seconden dat er een time-out optreed als de verbinding niet succesvol gemaakt kan worden.")
	private Duration connectionTimeout = Duration.ofSeconds(30);

	@ScomDoc("De tijdsduur in seconden dat er een time-out optreed als een mail niet succesvol verzonden/ontvangen kan worden.")
	private Duration readTimeout = Duration.ofSeconds(30);

	/**
	 * The int values are milliseconds; for example, 30000 becomes a 30-second Duration.
	 */
	public MailTimeouts(final int connectionTimeoutMs, final int readTimeoutMs) {
		this(Duration.ofMillis(connectionTimeoutMs), Duration.ofMillis(readTimeoutMs));
	}

	/**
	 * Both values are stored as given, without a null or range check.
	 */
	public MailTimeouts(final Duration connectionTimeout, final Duration readTimeout) {
		this.connectionTimeout = connectionTimeout;
		this.readTimeout = readTimeout;
	}

	/**
	 * Keeps the 30-second defaults for both timeouts.
	 */
	public MailTimeouts() {
	}

	/**
	 * Haal de time-out voor het maken van de verbinding op. Zie {@link #connectionTimeout}.
	 *
	 * @return De geconfigureerde tijdsduur.
	 */
	public Duration getConnectionTimeout() {
		return this.connectionTimeout;
	}

	/**
	 * Haal de time-out voor het verzenden/ontvangen van de mail op. Zie {@link #readTimeout}.
	 *
	 * @return De geconfigureerde tijdsduur.
	 */
	public Duration getReadTimeout() {
		return this.readTimeout;
	}

	/**
	 * Stel de time-out voor het maken van de verbinding in.
	 *
	 * @param connectionTimeout De te gebruiken tijdsduur voor het maken van een verbinding.
	 */
	public void setConnectionTimeoutMs(final Duration connectionTimeout) {
		// Takes a Duration despite the Ms suffix, and no unit conversion is done.
		this.connectionTimeout = connectionTimeout;
	}

	/**
	 * Stel de time-out voor het verzenden/ontvangen van de mail in.
	 *
	 * @param readTimeout De te gebruiken tijdsduur voor het verzenden/ontvangen van de mail.
	 */
	public void setReadTimeoutMs(final Duration readTimeout) {
		// Takes a Duration despite the Ms suffix, and no unit conversion is done.
		this.readTimeout = readTimeout;
	}

}

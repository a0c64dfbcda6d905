/*
 * Holds the `arm_update` settings group for the update check. It covers where the versions file
 * lives and the credentials for it, how often to check and to retry after a failure, and the
 * limits on dismissing and re-announcing an update. The no-argument constructor sets a one-day
 * check interval and a one-minute retry interval, and every other field keeps its initializer
 * until a setter replaces it. `getAuthentication` turns the stored username and password into a
 * `PasswordAuthentication`, or gives null when no username is configured.
 */
package nl.raldarel.bics2.arm.config;

import com.google.common.base.Strings;

import java.net.PasswordAuthentication;
import java.time.Duration;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.access.config.type.Password;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

@GroupConfig("arm_update")
public final class ArmGlobalConfig implements IGlobalConfig {

	@ScomDoc("De URL die wijst naar het applicatie versie bestand op de Hosting Services. Dit bestand wordt gebruikt voor het controleren van BICS software updates.")
	private String applicVersionUrl = "";
	@ScomDoc("De gebruikersnaam voor toegang tot de applicVersionUrl.")
	private String username = "";
	@ScomDoc("Het wachtwoord voor toegang tot de applicVersionUrl. Dit wachtwoord is met AES versleuteld en BASE64 encoded.")
	private Password password = Password.empty();
	@ScomDoc("Het tijdsinterval in seconden tussen versiechecks in de normale situatie.")
	private Duration checkInterval;
	@ScomDoc("De tijdsduur in seconden voor er een nieuwe pogingen wordt gedaan van de versiecheck of de download nadat er een fout is opgetreden.")
	private Duration retryInterval;
	@ScomDoc("Het maximum aantal keer dat het toegestaan is om een update weg te klikken.")
	private int maxDismissCount;
	@ScomDoc("De interval in seconden voor de update herinnering.")
	private Duration updateReminderInterval = Duration.ofDays(1);

	/**
	 * Constructor for SCOM bean.
	 * By default checks run with a 24 hour interval.
	 */
	public ArmGlobalConfig() {
		this(Duration.ofDays(1), Duration.ofMinutes(1));
	}

	/**
	 * @param normalCheckInterval Time between update checks in normal situation.
	 * @param retryCheckInterval Time between update checks as retry for a failed attempt
	 */
	public ArmGlobalConfig(final Duration normalCheckInterval, final Duration retryCheckInterval) {
		// The arguments are stored as given, without any null or range check.
		checkInterval = normalCheckInterval;
		retryInterval = retryCheckInterval;
	}

	public String getApplicVersionUrl() {
		return applicVersionUrl;
	}

	public void setApplicVersionUrl(final String applicVersionUrl) {
		this.applicVersionUrl = applicVersionUrl;
	}

	public void setUsername(final String username) {
		this.username = username;
	}

	/**
	 * Stores the plain text wrapped in a `Password`. There is no getter for it; only
	 * `getAuthentication` reads it back.
	 */
	public void setPassword(final String plainText) {
		password = Password.fromPlainText(plainText);
	}

	public PasswordAuthentication getAuthentication() {
		// A null or empty username means no credentials are offered at all, whatever the password
		// holds.
		if (Strings.isNullOrEmpty(username)) {
			return null;
		}
		// Builds a new char array from the password's plain text on every call.
		return new PasswordAuthentication(username, password.getPlainText().toCharArray());
	}

	/**
	 * @return Duration between checks in normal situation, e.g. 24 hours
	 */
	public Duration getCheckInterval() {
		return checkInterval;
	}

	public void setCheckInterval(final Duration checkInterval) {
		this.checkInterval = checkInterval;
	}

	/**
	 * @return Duration between checks performed as part of a retry
	 */
	public Duration getRetryInterval() {
		return retryInterval;
	}

		public void setRetryInterval(final Duration retryInterval) {
				this.retryInterval = retryInterval;
		}

		public int getMaxDismissCount() {
				return maxDismissCount;
		}

		public void setMaxDismissCount(final int maxDismissCount) {
				this.maxDismissCount = maxDismissCount;
		}

		public Duration getUpdateReminderInterval() {
				return updateReminderInterval;
		}

		public void setUpdateReminderInterval(final Duration updateReminderInterval) {
				this.updateReminderInterval = updateReminderInterval;
		}
}

/*
 * Holds the global "am_auto_archive" settings as three Duration values with built-in defaults and
 * read-only getters. The class offers no setter, so it gives no way of its own to change them.
 */
package nl.raldarel.bics2.applic.config;

import java.time.Duration;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Config object for auto-archive configuration.
 */
@GroupConfig("am_auto_archive")
public final class AutoArchiveConfig implements IGlobalConfig {
  @ScomDoc(
      "De minimale tijd in seconden dat de ETA in het verleden moet liggen voor het kunnen toepassen van auto-archive.")
  private Duration minimalEtaInPastMargin = Duration.ofHours(48);
  @ScomDoc("De minimale duur in seconden dat een reis moet duren om als betrouwbaar reisduur beschouwd te worden.")
  private Duration minimalVoyageDuration = Duration.ofHours(2);
  /**
   * Both the ETA margin and this replacement default to 48 hours (172800 seconds), while the
   * reliability threshold above defaults to only 2 hours (7200 seconds).
   */
  @ScomDoc("De vervangende reisduur waarde als een reisduur als onbetrouwbaar word beschouwd.")
  private Duration minimalVoyageDurationDefault = Duration.ofHours(48);

  /**
   * @return the minimal period a ETA is in the past to allow for using auto-archive
   */
  public Duration getMinimalEtaInPastMargin() {
    return this.minimalEtaInPastMargin;
  }

  public Duration getMinimalVoyageDuration() {
    return this.minimalVoyageDuration;
  }

  public Duration getMinimalVoyageDurationDefault() {
    return this.minimalVoyageDurationDefault;
  }
}

package nl.raldarel.bics2.applic.config;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Mode config. 
 */
@GroupConfig("am_mode")
@SuppressWarnings("PMD.SignatureDeclareThrowsException")
public final class ModeConfig implements IGlobalConfig {
  /**
   * Defaults to false, so an installation is not in test mode unless configured.
   */
  @ScomDoc("Indicator voor een installatie in test mode")
  private boolean testMode;

  /**
   * @return the flag whether the current installation is in test mode
   */
  public boolean isTestMode() {
    return this.testMode;
  }

  /**
   * @param testMode
   *          the isTestMode to set
   */
  public void setTestMode(final boolean testMode) {
    this.testMode = testMode;
  }
}

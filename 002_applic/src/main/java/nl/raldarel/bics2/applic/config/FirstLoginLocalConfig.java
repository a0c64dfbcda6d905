package nl.raldarel.bics2.applic.config;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/** This class determines if it's the first time of usage of the installation. */
@GroupConfig("am_login")
public final class FirstLoginLocalConfig implements ILocalConfig {

  /**
   * Defaults to true, so a fresh installation counts as unused until setFirstTimeUse(false) is
   * stored.
   */
  @ScomDoc("Een marker welke aangeeft of de huidge instalatie ongebruikt is.")
  private boolean firstTimeUse = true;

  /**
   * Starts at WAITING_FOR_READY, the first state of the getValidNext chain. Storing it lets the
   * wizard resume where the user left it.
   */
  @ScomDoc("De state van de wizard zodat de eindgebruiker tussentijds iets anders zou kunnen doen.")
  private EFirstUseWizardState wizardState = EFirstUseWizardState.WAITING_FOR_READY;

  /** @return true if this is the first time of usage. False otherwise. */
  public boolean isFirstTimeUse() {
    return this.firstTimeUse;
  }

  /**
   * @param firstTimeUse
   *          short indication of first time use. true in case of first use, false otherwise
   */
  public void setFirstTimeUse(final boolean firstTimeUse) {
    this.firstTimeUse = firstTimeUse;
  }

  /**
   * @return the current state of the wizard
   */
  public EFirstUseWizardState getWizardState() {
    return this.wizardState;
  }

  /**
   * @param wizardState
   *          to set
   */
  public void setWizardState(final EFirstUseWizardState wizardState) {
    // Any state is accepted; the transition is not checked against getValidNext or
    // getValidPrevious.
    this.wizardState = wizardState;
  }
}

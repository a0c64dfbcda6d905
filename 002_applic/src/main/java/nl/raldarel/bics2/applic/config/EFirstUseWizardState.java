package nl.raldarel.bics2.applic.config;

/** Enumeration to indicate what we need to do before we are ready to go. */
public enum EFirstUseWizardState {
  /**
   * Constants are declared last-to-first because each constructor argument must already exist.
   * Going forward, the order is WAITING_FOR_READY, DEMO_MODE, IMPORT, BICS_IDENTITY,
   * SENDER_ADDRESS, HULLS, FINISHED.
   */
  FINISHED(null),
  HULLS(FINISHED),

  SENDER_ADDRESS(HULLS),
  BICS_IDENTITY(SENDER_ADDRESS),
  IMPORT(BICS_IDENTITY),
  DEMO_MODE(IMPORT),

  WAITING_FOR_READY(DEMO_MODE);

  private final EFirstUseWizardState validNext;
  private EFirstUseWizardState validPrevious;

  static {
    // Previous links point to constants declared later, so they can only be set once all constants
    // exist. States not listed here keep a null previous.
    HULLS.validPrevious = SENDER_ADDRESS;

    SENDER_ADDRESS.validPrevious = BICS_IDENTITY;
    BICS_IDENTITY.validPrevious = IMPORT;
  }

  /**
   * @param next
   *            the next state we should enter if we want to go forward
   */
  EFirstUseWizardState(final EFirstUseWizardState next) {
    this.validNext = next;
  }

  /**
   * @return expected next state
   */
  public EFirstUseWizardState getValidNext() {
    return this.validNext;
  }

  /**
   * @return expected previous state
   */
  public EFirstUseWizardState getValidPrevious() {
    return this.validPrevious;
  }
}

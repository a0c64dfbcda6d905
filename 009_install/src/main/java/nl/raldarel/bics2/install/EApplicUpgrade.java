package nl.raldarel.bics2.install;

/**
 * The kind of action required for the application upgrade.
 */
public enum EApplicUpgrade {
  /** upgrade the existing installation */
  TRUE("TRUE"),

  /** fresh-install, may require a cold-start */
  FALSE("FALSE"),

  /** No updating is allowed (installed version is newer than new installer) */
  DOWN("DOWN"),

  /** No updating is allowed (installed version is older than 5.6.8, not supported) */
  FORBIDDEN("FORBIDDEN");

  /**
   * Text published as the APPLIC_UPGRADE variable; it equals the constant name.
   */
  private final String value;

  private EApplicUpgrade(String value) {
    this.value = value;
  }

  public String value() {
    return value;
  }
}

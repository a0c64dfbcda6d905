package nl.raldarel.bics2.install;

/**
 * The ports to be configured.
 */
public enum EApplicPort {
  /**
   * SystemSettings stores ports by ordinal, and newPortDataResolver needs a case per constant.
   */
  HTTP,
  HTTPS;

  /** lower limit of possible port values */
  public static final int MIN_PORT_NR = 1;
  /** upper limit of possible port values */
  public static final int MAX_PORT_NR = 65535;
  /** number of ports to be scanned for free ports */
  public static final int MAX_SCAN_PORTS = 100;

}

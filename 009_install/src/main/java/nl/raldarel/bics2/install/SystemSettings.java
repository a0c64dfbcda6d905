/*
 * Holds one process-wide set of system settings, reached through instance(). Port values, keystore
 * data and extra properties are stored by setters and read back by later steps, such as
 * OpenBicsAction building its browser URL, and publishAsIAVariables copies the ports into
 * installer variables. Since every caller shares the single instance, a value set by one action is
 * seen by each later one.
 */
package nl.raldarel.bics2.install;

import com.zerog.ia.api.pub.VariableAccess;

import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper to encapsulate the BiCS2 system configuration like the service ports and application
 * configuration.
 */
public final class SystemSettings {
  private static final SystemSettings INSTANCE = new SystemSettings();

  public static SystemSettings instance() {
    return INSTANCE;
  }

  /**
   * One slot per EApplicPort, indexed by ordinal; a slot stays null until setPort fills it.
   */
  private final Integer[]            applicPortValues = new Integer[EApplicPort.values().length];
  private String                     keystoreLocation;
  private String                     keystorePassword;
  private Map<String, String>        otherProperties;

  private SystemSettings() {
    this.keystoreLocation = "";
    this.keystorePassword = "";
    this.otherProperties = new HashMap<>();
  }

  public void publishAsIAVariables(VariableAccess access) {
    access.setVariable(EIAVariable.HTTP_PORT.value(),  String.valueOf(getPort(EApplicPort.HTTP)));
    access.setVariable(EIAVariable.HTTPS_PORT.value(), String.valueOf(getPort(EApplicPort.HTTPS)));
    access.setVariable(EIAVariable.HTTPS_PORT.value(), String.valueOf(getPort(EApplicPort.HTTPS)));
  }

  public void setPort(EApplicPort applicPort, int portValue) {
    this.applicPortValues[applicPort.ordinal()] = portValue;
  }

  public Integer getPort(EApplicPort applicPort) {
    return applicPortValues[applicPort.ordinal()];
  }

  public String getKeystoreLocation() {
    return keystoreLocation;
  }
  public void setKeystoreLocation(String keystoreLocation) {
    this.keystoreLocation = keystoreLocation;
  }

  public String getKeystorePassword() {
    return keystorePassword;
  }
  public void setKeystorePassword(String keystorePassword) {
    this.keystorePassword = keystorePassword;
  }

  /**
   * Returns a copy, so a caller's changes never reach the stored map; setOtherProperties copies
   * its argument for the same reason.
   */
  public Map<String, String> getOtherProperties() {
    return new HashMap<>(otherProperties);
  }

  public void setOtherProperties(Map<String, String> otherProperties) {
    this.otherProperties = new HashMap<>(otherProperties);
  }
}

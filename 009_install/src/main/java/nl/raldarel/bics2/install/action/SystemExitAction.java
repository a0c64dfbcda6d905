/*
 * Ends the installer or uninstaller with an exit code read from the SYSTEM_EXIT_CODE variable,
 * falling back to 111 when the value can't be used.
 */
package nl.raldarel.bics2.install.action;

import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

/**
 * Action to setup and execute a system exit value based on IA-input.
 */
public final class SystemExitAction extends InstallerActionBase {

  private static final String SYSTEM_EXIT_CODE = "$SYSTEM_EXIT_CODE$";
  private static final int    DEFAULT_EXIT_CODE = 111;

  /**
   * Constructor
   */
  public SystemExitAction() {
    super("SE", "");
  }

  @Override
  public void install(InstallerProxy ip) throws InstallException {
    setupAction(ip);

    final String exitCodeValue = ip.substitute(SYSTEM_EXIT_CODE);
    final int exitCode = toExitCode(exitCodeValue, DEFAULT_EXIT_CODE);
    logInstall("Doing system exit with code " + exitCode + "...");
    // The install side ends through the installer proxy, while uninstall calls System.exit
    // directly.
    ip.abortInstallation(exitCode);
  }

  @Override
  public void uninstall(UninstallerProxy up) throws InstallException {
    final String exitCodeValue = up.substitute(SYSTEM_EXIT_CODE);
    final int exitCode = toExitCode(exitCodeValue, DEFAULT_EXIT_CODE);
    logInstall("Doing system exit with code " + exitCode + "...");
    System.exit(exitCode);
  }

  /**
   * Accepts only 0 to 127: 3 stays 3, while 200, -1, abc or a null text all give the default.
   */
  private static int toExitCode(String valueText, int defaultValue) {
    try {
      int code = Integer.parseInt(valueText);
      return ((code >= 0) && (code <= 127)) ? code : defaultValue;
    } catch (NumberFormatException ex) {
      return defaultValue;
    }
  }
}
